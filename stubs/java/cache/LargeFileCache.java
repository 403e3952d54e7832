// Stand-in for an ad SDK's large-file event cache (see EventCache).
package cache;

import java.util.Queue;

import app.cleanup.model.BatchLimit;

public final class LargeFileCache extends EventCache {
    public LargeFileCache(BatchLimit limit, Queue<String> queue) {
        super(limit, queue);
    }
}
