/*
 * Forwards a tap to PermissionSettingActivity.requestAllFileAccess for the held activity. The
 * listener keeps no state beyond that activity.
 */
package app.handlers;

import android.view.View;

import com.code.activity.PermissionSettingActivity;

public final class PermissionSettingClickListener implements View.OnClickListener {
    public final PermissionSettingActivity activity;

    public PermissionSettingClickListener(PermissionSettingActivity permissionSettingActivity) {
        this.activity = permissionSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        PermissionSettingActivity.requestAllFileAccess(this.activity);
    }
}
