package device;

import android.content.Context;

import analytics.Analytics;
import app.activation.ActivationHelper;

/** Settings of the reminders and of the start, read from the remote config file (fl_rm_cf). */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** The least time between two reminders, in seconds (three hours unless configured). */
    public static long getNotifyInterval(Context context) {
        return Analytics.get(context, "fl_rm_cf", "n_i_s", 10800L);
    }

    /** True once the app is activated; then the splash may wait for an ad before going on. */
    public static boolean hasPermission(Context context) {
        return ActivationHelper.isActivated(context);
    }
}
