/*
 * A stateless click listener that does nothing on a click. Callers reuse the single shared
 * INSTANCE.
 */
package app.handlers;

import android.view.View;

public final class NoOpPermissionClickListener implements View.OnClickListener {
    public static final NoOpPermissionClickListener INSTANCE = new NoOpPermissionClickListener();

    @Override
    public final void onClick(View view) {
        // Clicks do nothing.
    }
}
