// Stand-in for an ad SDK's per-category event cache, as the dead CleanerRouter uses it: lists of
// records kept in memory under an int position.
package cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import app.cleanup.model.BatchLimit;
import event.EventData;

public class EventCache {
    public final BatchLimit limit;
    public final Queue<String> queue;
    public final Map<Integer, List> lists = new HashMap<>();

    public EventCache(BatchLimit limit, Queue<String> queue) {
        this.limit = limit;
        this.queue = queue;
    }

    public final boolean contains(int position) {
        return this.lists.containsKey(position);
    }

    public final List load(int position) {
        return this.lists.get(position);
    }

    public final void attach(int position, List items) {
        this.lists.put(position, items);
    }

    public final void delete(EventData item) {
        for (List list : this.lists.values()) {
            list.remove(item);
        }
    }
}
