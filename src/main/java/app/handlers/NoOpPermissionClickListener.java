package app.handlers;

import android.view.View;

import com.code.activity.PermissionSettingActivity;

public final class NoOpPermissionClickListener implements View.OnClickListener {
    public static final NoOpPermissionClickListener INSTANCE = new NoOpPermissionClickListener();

    @Override
    public final void onClick(View view) {
        // Clicks do nothing; the static field read is discarded.
        int value = PermissionSettingActivity.DEFAULT_VALUE;
    }
}
