// Stand-in for an ad SDK's photo event cache (see EventCache).
package cache;

import java.util.Queue;

import app.cleanup.model.BatchLimit;

public final class PhotoCache extends EventCache {
    public PhotoCache(BatchLimit limit, Queue<String> queue) {
        super(limit, queue);
    }
}
