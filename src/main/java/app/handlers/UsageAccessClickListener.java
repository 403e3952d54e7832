/*
 * Handles the usage-access button on the permission settings screen. If PermissionUtil reports
 * access, it shows the close layout with a message naming the app and the permission. Otherwise it
 * opens UsageActivity to request access, returning to PermissionSettingActivity with no feature
 * attached.
 */
package app.handlers;

import android.view.View;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.PermissionSettingActivity;
import com.code.activity.UsageActivity;

import permission.PermissionUtil;
import feature.ApkFeatureType;
import types.ApkPermissionType;

public final class UsageAccessClickListener implements View.OnClickListener {
    public final PermissionSettingActivity activity;

    public UsageAccessClickListener(PermissionSettingActivity permissionSettingActivity) {
        this.activity = permissionSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        // 1002 marks the usage-access request; the notification-access handler uses 1003.
        this.activity.requestStep = 1002;
        if (PermissionUtil.hasUsageAccess(this.activity)) {
            this.activity.setCloseLayoutVisible(true);
            this.activity.closeText.setText(this.activity.getString(R.string.Permissions_Request_text_2, new Object[]{this.activity.getString(com.ironsource.sdk.mediation.R.string.app_name), this.activity.getString(R.string.UsageAccess)}));
            return;
        }
        UsageActivity.start(this.activity, PermissionSettingActivity.class.getName(), ApkPermissionType.USAGE_ACCESS, ApkFeatureType.NONE);
    }
}
