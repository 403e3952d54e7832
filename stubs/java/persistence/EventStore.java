// Stand-in for the Google data-transport library inside the ad SDKs: the event store, with the
// metadata pair of a stored event. Nothing is ever stored here, so loads give empty lists.
package persistence;

import java.util.Collections;

import metrics.DroppedEvent;
import model.Destination;
import transport.TransportContext;

public class EventStore {
    public interface Function {
        Object apply(Object input);
    }

    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public void recordDrop(int count, DroppedEvent.Reason reason, String logSource) {
    }

    public void deleteEvents(Iterable events) {
    }

    public Iterable loadEvents(Destination destination) {
        return Collections.emptyList();
    }

    public Iterable<TransportContext> loadActiveContexts() {
        return Collections.emptyList();
    }
}
