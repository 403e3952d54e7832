// Stand-in for the gms process-wide telemetry configuration.
package gmscommon;

public final class RootTelemetryConfig {
    public boolean telemetryEnabled;
    public boolean timingEnabled;
    public int waitMillis;
    public int maxInvocations;
    public int batchSize;
}
