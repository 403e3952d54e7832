// Stand-in for the Firebase SDK Crashlytics' breadcrumb source used before analytics is available;
// it drops the handlers.
package qb;

public final class c_2 implements b_2 {
    @Override
    public final void a(a_2 handler) {
    }
}
