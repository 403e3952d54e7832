/*
 * Shared, stateless click listener whose onClick does nothing, exposed as INSTANCE.
 */
package app.handlers;

import android.view.View;

public final class NoOpPhotoClickListener implements View.OnClickListener {
    public static final NoOpPhotoClickListener INSTANCE = new NoOpPhotoClickListener();

    @Override
    public final void onClick(View view) {
        // Clicks do nothing.
    }
}
