package app.handlers;

import android.view.View;

import com.code.activity.ApkActivity;

public final class ApkClickListener implements View.OnClickListener {

    /**
     * Shared instance. A click reads a static field and has no other effect.
     */
    public static final ApkClickListener instance = new ApkClickListener();

    @Override
    public final void onClick(View view) {
        int flag = ApkActivity.UNUSED_FLAG;
    }
}
