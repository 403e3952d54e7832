package instrument;

import android.content.Context;

import analytics.Analytics;

/** The time of the last storage check after an install, so bursts of installs check once. */
public final class ScanTimestamps {
    private ScanTimestamps() {
    }

    public static long getLastScanTime(Context context) {
        return Analytics.get(context, "fl_ins", "k_l_s", 0L);
    }

    public static void updateLastScanTime(Context context) {
        Analytics.put(context, "fl_ins", "k_l_s", System.currentTimeMillis(), 0L);
    }
}
