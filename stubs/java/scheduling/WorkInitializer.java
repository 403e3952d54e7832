// Stand-in for the Google data-transport library inside the ad SDKs: the start-up step that
// schedules the stored contexts again.
package scheduling;

import persistence.EventStore;
import transport.TransportContext;

public final class WorkInitializer {
    public final EventStore eventStore = new EventStore();
    public Scheduler scheduler;

    public interface Scheduler {
        void schedule(TransportContext context, int attempt);
    }
}
