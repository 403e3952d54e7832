/*
 * Handles the notification-access button on the permission settings screen. If access is already
 * granted, it shows the close layout with a message naming the app and the permission. Otherwise
 * it opens the system notification listener settings, starts GuideActivity and begins polling for
 * the grant.
 */
package app.handlers;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.GuideActivity;
import com.code.activity.PermissionSettingActivity;

import device.DeviceState;
import navigation.ActivityNavigator;

public final class NotificationAccessClickListener implements View.OnClickListener {
    public final PermissionSettingActivity activity;

    public NotificationAccessClickListener(PermissionSettingActivity permissionSettingActivity) {
        this.activity = permissionSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        // Marks the request in progress: 1003 here, while the usage-access handler uses 1002.
        this.activity.requestStep = 1003;
        if (DeviceState.hasNotificationAccess(this.activity)) {
            this.activity.setCloseLayoutVisible(true);
            this.activity.closeText.setText(this.activity.getString(R.string.Permissions_Request_text_2, new Object[]{this.activity.getString(com.ironsource.sdk.mediation.R.string.app_name), this.activity.getString(R.string.NotificationAccess)}));
            return;
        }
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // When no activity can handle the intent, nothing starts, including the guide and the
        // polling.
        if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
            this.activity.startActivity(intent);
            // The guide is delayed by 10 on API 23 (M) and by 0 elsewhere.
            int delay = Build.VERSION.SDK_INT == Build.VERSION_CODES.M ? 10 : 0;
            ActivityNavigator.startDelayed(this.activity, GuideActivity.class, delay);
            this.activity.startNotificationPolling();
        }
    }
}
