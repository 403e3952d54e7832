// Stand-in for the Firebase SDK Crashlytics' breadcrumb source used before analytics is available;
// it drops the handlers.
package qb;

public final class DisabledBreadcrumbSource implements BreadcrumbSource {
    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler handler) {
    }
}
