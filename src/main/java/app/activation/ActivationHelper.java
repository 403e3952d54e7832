package app.activation;

import android.content.Context;

import analytics.Analytics;
import prefs.AdPreferences;

/** Records that the user accepted the policy, which switches on the app's background work. */
public final class ActivationHelper {
    private ActivationHelper() {
    }

    public static void activate(Context context) {
        Analytics.put(context, "fl_gb", "k_gb_act", true, false);
    }

    public static boolean isActivated(Context context) {
        return Analytics.get(context, "fl_gb", "k_gb_act", false) || AdPreferences.isPolicyAgreed(context);
    }
}
