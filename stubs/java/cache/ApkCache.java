// Stand-in for an ad SDK's APK event cache (see EventCache).
package cache;

import java.util.Queue;

import app.cleanup.model.BatchLimit;

public final class ApkCache extends EventCache {
    public ApkCache(BatchLimit limit, Queue<String> queue) {
        super(limit, queue);
    }
}
