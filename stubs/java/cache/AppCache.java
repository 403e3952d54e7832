// Stand-in for an ad SDK's app event cache (see EventCache).
package cache;

import java.util.Queue;

import app.cleanup.model.BatchLimit;

public final class AppCache extends EventCache {
    public AppCache(BatchLimit limit, Queue<String> queue) {
        super(limit, queue);
    }
}
