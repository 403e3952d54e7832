// Stand-in for the Google data-transport library inside the ad SDKs: the client metrics store; it
// keeps nothing.
package persistence;

import java.util.Collections;

import metrics.DroppedEvent;

public class MetricsStore {
    public Object loadMetrics() {
        return Collections.emptyMap();
    }

    public void recordDrop(int count, DroppedEvent.Reason reason, String logSource) {
    }
}
