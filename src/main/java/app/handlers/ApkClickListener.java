package app.handlers;

import android.view.View;

public final class ApkClickListener implements View.OnClickListener {

    /**
     * Shared instance. A click has no effect.
     */
    public static final ApkClickListener instance = new ApkClickListener();

    @Override
    public final void onClick(View view) {
    }
}
