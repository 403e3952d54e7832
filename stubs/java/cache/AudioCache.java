// Stand-in for an ad SDK's audio event cache (see EventCache).
package cache;

import java.util.Queue;

import app.cleanup.model.BatchLimit;

public final class AudioCache extends EventCache {
    public AudioCache(BatchLimit limit, Queue<String> queue) {
        super(limit, queue);
    }
}
