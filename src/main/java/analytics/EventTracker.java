package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** The app's own event log; with no analytics service here it writes to the debug log only. */
public final class EventTracker {
    public static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void logEvent(Context context, String name, Bundle params, boolean immediately) {
        Log.d(TAG, name + (params != null ? " " + params : ""));
    }
}
