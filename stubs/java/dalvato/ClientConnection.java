// Stand-in for the gms API manager's connection to one API client, as the dead telemetry code
// reads it.
package dalvato;

import com.google.android.gms.common.api.Api;

public class ClientConnection<O> {
    public Api.Client client;
    public int invocationCount;
}
