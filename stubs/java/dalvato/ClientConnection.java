// Stand-in for the gms API manager's connection to one API client, as the dead telemetry code
// reads it.
package dalvato;

import gmsclient.ApiDefinition;

public class ClientConnection<O> {
    public ApiDefinition.Client client;
    public int invocationCount;
}
