// Stand-in for the Google data-transport library inside the ad SDKs: why a stored event was
// dropped.
package metrics;

public final class DroppedEvent {
    public enum Reason {
        REASON_UNKNOWN, MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG, MAX_RETRIES_REACHED, INVALID_PAYLOD,
        SERVER_ERROR
    }
}
