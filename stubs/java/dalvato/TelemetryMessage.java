// Stand-in for the gms API manager's queued telemetry message.
package dalvato;

import com.google.android.gms.common.internal.MethodInvocation;

public final class TelemetryMessage {
    public final MethodInvocation event;
    public final int batchSize;
    public final int waitMillis;
    public final int maxInvocations;

    public TelemetryMessage(MethodInvocation event, int batchSize, int waitMillis, int maxInvocations) {
        this.event = event;
        this.batchSize = batchSize;
        this.waitMillis = waitMillis;
        this.maxInvocations = maxInvocations;
    }
}
