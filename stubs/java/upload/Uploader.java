// Stand-in for the Google data-transport library inside the ad SDKs: the uploader, as the dead
// dispatchers reach its two stores.
package upload;

import persistence.EventStore;
import persistence.MetricsStore;

public final class Uploader {
    public final EventStore eventStore = new EventStore();
    public final MetricsStore metricsStore = new MetricsStore();
}
