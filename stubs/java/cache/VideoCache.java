// Stand-in for an ad SDK's video event cache (see EventCache).
package cache;

import java.util.Queue;

import app.cleanup.model.BatchLimit;

public final class VideoCache extends EventCache {
    public VideoCache(BatchLimit limit, Queue<String> queue) {
        super(limit, queue);
    }
}
