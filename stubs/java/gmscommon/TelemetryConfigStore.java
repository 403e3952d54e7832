// Stand-in for the gms holder of the process-wide telemetry configuration; none is stored.
package gmscommon;

public final class TelemetryConfigStore {
    public static final TelemetryConfigStore INSTANCE = new TelemetryConfigStore();

    public RootTelemetryConfig rootConfig;

    public static TelemetryConfigStore getInstance() {
        return INSTANCE;
    }
}
