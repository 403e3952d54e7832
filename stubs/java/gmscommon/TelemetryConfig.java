// Stand-in for a gms client's method telemetry configuration.
package gmscommon;

public final class TelemetryConfig {
    public boolean methodTelemetryEnabled;
    public boolean timingEnabled;
    public int[] includedMethods;
    public int[] excludedMethods;
    public int maxInvocations;
}
