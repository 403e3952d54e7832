/*
 * A click listener with no state that ignores clicks. One shared INSTANCE serves every caller.
 */
package app.handlers;

import android.view.View;

public final class NoOpPkgClickListener implements View.OnClickListener {
    public static final NoOpPkgClickListener INSTANCE = new NoOpPkgClickListener();

    @Override
    public final void onClick(View view) {
        // Clicks do nothing.
    }
}
