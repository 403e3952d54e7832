// Stand-in for the Facebook SDK's graph request; only its callback type is used.
package m7;

public final class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
