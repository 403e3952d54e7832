// Stand-in for the gms base client, as the dead telemetry code reads it.
package gmscommon;

import gmsclient.ApiDefinition;

public abstract class BaseClient<T> implements ApiDefinition.Client {
    public abstract TelemetryConfig getTelemetryConfiguration();

    public abstract int getGCoreServiceId();

    public abstract boolean hasConnectionInfo();

    public abstract boolean isConnecting();
}
