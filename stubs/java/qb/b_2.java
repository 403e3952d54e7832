// Stand-in for the Firebase SDK Crashlytics' breadcrumb source that handlers register with.
package qb;

public interface b_2 {
    void a(a_2 handler);
}
