package app.track;

import android.content.Context;

/** Reports the install attribution to the ad networks; with none set up it has nothing to do. */
public final class AttributionTracker {
    private AttributionTracker() {
    }

    public static void trackAttributionNet(Context context, boolean saved) {
    }
}
