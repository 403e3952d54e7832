package app.prefs;

import android.content.Context;

import analytics.Analytics;

/** Stores the install attribution, one value per key, in its own file (fl_atbt). */
public final class PrefsUtil {
    private PrefsUtil() {
    }

    public static void putString(Context context, String key, String value) {
        Analytics.put(context, "fl_atbt", key, value, "");
    }
}
