/*
 * A stateless click listener that ignores every click and is shared through INSTANCE.
 */
package app.handlers;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        // Clicks do nothing.
    }
}
