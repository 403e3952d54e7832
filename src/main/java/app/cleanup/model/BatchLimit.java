/*
 * Wraps a batch size that may not exceed 100; defaults() gives a size of 1.
 */
package app.cleanup.model;

public final class BatchLimit {

    public final int maxBatchSize;

    public BatchLimit(int count) {
        // Zero and negative counts are accepted.
        if (100 < count) {
            throw new IllegalStateException("atMostBatchSendCount should meet a condition (atMostBatchSendCount >= maxCacheCount)");
        } else {
            maxBatchSize = count;
        }
    }

    public static BatchLimit defaults() {
        return new BatchLimit(1);
    }
}
