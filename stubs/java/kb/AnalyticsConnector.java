// Stand-in for the Firebase SDK's analytics connector: a listener registers under an origin and
// gets a handle, or null when the origin already has one.
package kb;

public interface AnalyticsConnector {
    AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, Object listener);

    interface AnalyticsConnectorHandle {
    }
}
