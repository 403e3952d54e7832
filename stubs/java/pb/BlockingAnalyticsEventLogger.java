// Stand-in for the Firebase SDK Crashlytics' blocking analytics event logger over an origin logger.
package pb;

import android.os.Bundle;

public final class BlockingAnalyticsEventLogger implements AnalyticsEventLogger {
    public final z4.CrashlyticsOriginAnalyticsEventLogger logger;

    public BlockingAnalyticsEventLogger(z4.CrashlyticsOriginAnalyticsEventLogger logger) {
        this.logger = logger;
    }

    @Override
    public final void logEvent(Bundle event) {
    }
}
