// Stand-in for the Firebase SDK Crashlytics' breadcrumb source that handlers register with.
package qb;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}
