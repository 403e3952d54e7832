package device;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import permission.PermissionUtil;

/** What the device allows the app right now: notification access, usage access, a locked screen. */
public final class DeviceState {
    private DeviceState() {
    }

    /** True when the user let the app's listener read the notifications of other apps. */
    public static boolean hasNotificationAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean hasUsageAccess(Context context) {
        return PermissionUtil.hasUsageAccess(context);
    }

    public static boolean check(Context context) {
        return true;
    }

    public static boolean isRestricted(Context context) {
        return false;
    }

    public static boolean isEnabled(Context context) {
        return hasNotificationAccess(context);
    }

    public static boolean canShowNotification(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isDeviceLocked(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
