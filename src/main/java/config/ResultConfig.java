package config;

import android.content.Context;

import analytics.Analytics;

/** What the result pages show, from the remote config file (fl_rm_cf). */
public final class ResultConfig {
    private ResultConfig() {
    }

    /** Whether the battery result names how many apps were optimized. */
    public static boolean showOptimizedCount(Context context) {
        return Analytics.get(context, "fl_rm_cf", "s_o_c", true);
    }
}
