package prefs;

import android.content.Context;

import analytics.Analytics;
import app.activation.ActivationHelper;

/** The global flags of the app (file fl_gb) that decide whether ads and background jobs may run. */
public final class AdPreferences {
    // The app-events logger, set up by MainApplication at start.
    public static com.facebook.appevents.AppEventsLogger logger;

    private AdPreferences() {
    }

    /** Background jobs and ads run only once the user has accepted the policy on the splash. */
    public static boolean isEnabled(Context context) {
        return ActivationHelper.isActivated(context);
    }

    public static int getLaunchCount(Context context) {
        return Analytics.get(context, "fl_gb", "k_gb_lc_tm", 0);
    }

    public static boolean isPolicyAgreed(Context context) {
        return Analytics.get(context, "fl_gb", "k_gb_py_ag", false);
    }

    /** The time the policy was accepted, which counts as the first use of the app. */
    public static long getSavedTime(Context context) {
        return Analytics.get(context, "fl_gb", "k_gb_lg_dt", 0L);
    }

    public static boolean isMtEnabled(Context context) {
        return Analytics.get(context, "fl_gb", "k_gb_is_mt", false);
    }

    public static boolean isOptedOut(Context context) {
        return false;
    }
}
