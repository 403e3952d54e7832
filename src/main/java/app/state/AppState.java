package app.state;

import android.app.Activity;

import java.util.HashSet;

import analytics.Analytics;
import feature.ApkFeatureType;

/** What the user did in this run, which decides when the app asks for a rating. */
public final class AppState {
    public static final HashSet<ApkFeatureType> usedFeatures = new HashSet<>();
    public static boolean rateShown;
    public static boolean hasRated;
    // The number of different features used before the rate page is offered.
    public static int rateThreshold = 2;

    private AppState() {
    }

    /** Stores the time of the antivirus use, which the home screen and the reminders read. */
    public static void recordAntivirusUse(Activity activity) {
        Analytics.put(activity, "fl_lu_f", "k_lu_at", System.currentTimeMillis(), 0L);
    }
}
