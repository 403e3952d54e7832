/*
 * Shared touch listener that never consumes an event; returning false lets the view's normal touch
 * and click handling run.
 */
package app.handlers;

import android.view.MotionEvent;
import android.view.View;

public final class LargeFileTouchListener implements View.OnTouchListener {

    public static final LargeFileTouchListener instance = new LargeFileTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
