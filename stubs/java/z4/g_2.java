// Stand-in for the Firebase SDK Crashlytics' event logger that sends breadcrumbs through the
// analytics connector.
package z4;

public final class g_2 {
    public final kb.a_2 connector;

    public g_2(kb.a_2 connector) {
        this.connector = connector;
    }
}
