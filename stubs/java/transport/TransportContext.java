// Stand-in for the Google data-transport library inside the ad SDKs: the backend an event is bound
// for.
package transport;

public final class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }
}
