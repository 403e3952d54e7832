// Stand-in for the Firebase SDK Crashlytics' analytics proxy: its current event logger, breadcrumb
// source and the handlers queued before analytics arrived.
package nb;

import java.util.ArrayList;

public final class AnalyticsDeferredProxy {
    public pb.AnalyticsEventLogger analyticsEventLogger;
    public qb.BreadcrumbSource breadcrumbSource = new qb.DisabledBreadcrumbSource();
    public ArrayList<qb.BreadcrumbHandler> breadcrumbHandlerList = new ArrayList<>();
}
