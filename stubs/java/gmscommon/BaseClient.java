// Stand-in for the gms base client, as the dead telemetry code reads it.
package gmscommon;

import com.google.android.gms.common.api.Api;

public abstract class BaseClient<T> implements Api.Client {
    public abstract TelemetryConfig getTelemetryConfiguration();

    public abstract int getGCoreServiceId();

    public abstract boolean hasConnectionInfo();

    public abstract boolean isConnecting();
}
