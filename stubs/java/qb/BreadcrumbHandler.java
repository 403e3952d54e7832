// Stand-in for the Firebase SDK Crashlytics' breadcrumb handler.
package qb;

public interface BreadcrumbHandler {
}
