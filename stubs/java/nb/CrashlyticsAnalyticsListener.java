// Stand-in for the Firebase SDK Crashlytics' analytics connector listener.
package nb;

public final class CrashlyticsAnalyticsListener {
    public pb.AnalyticsEventLogger crashlyticsOriginEventReceiver;
    public qb.BreadcrumbSource breadcrumbEventReceiver;
}
