// Stand-in for the gms API manager's queued telemetry message.
package dalvato;

import gmscommon.TelemetryEvent;

public final class TelemetryMessage {
    public final TelemetryEvent event;
    public final int batchSize;
    public final int waitMillis;
    public final int maxInvocations;

    public TelemetryMessage(TelemetryEvent event, int batchSize, int waitMillis, int maxInvocations) {
        this.event = event;
        this.batchSize = batchSize;
        this.waitMillis = waitMillis;
        this.maxInvocations = maxInvocations;
    }
}
