// Stand-in for the Firebase SDK Crashlytics' event logger that sends breadcrumbs through the
// analytics connector.
package z4;

public final class CrashlyticsOriginAnalyticsEventLogger {
    public final kb.AnalyticsConnector connector;

    public CrashlyticsOriginAnalyticsEventLogger(kb.AnalyticsConnector connector) {
        this.connector = connector;
    }
}
