// Stand-in for the Firebase SDK Crashlytics' analytics event logger.
package pb;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(Bundle event);
}
