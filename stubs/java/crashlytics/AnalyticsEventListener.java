// Stand-in for Firebase Crashlytics' listener of analytics events.
package crashlytics;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onAnalyticsEvent(Bundle event);
}
