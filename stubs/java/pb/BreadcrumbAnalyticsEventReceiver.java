// Stand-in for the Firebase SDK Crashlytics' breadcrumb receiver: it keeps the handlers registered
// with it.
package pb;

import java.util.ArrayList;
import java.util.List;

public final class BreadcrumbAnalyticsEventReceiver implements qb.BreadcrumbSource {
    public final List<qb.BreadcrumbHandler> handlers = new ArrayList<>();

    @Override
    public final void registerBreadcrumbHandler(qb.BreadcrumbHandler handler) {
        this.handlers.add(handler);
    }
}
