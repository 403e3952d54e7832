// Stand-in for the gms API manager's key of one API client.
package dalvato;

public final class ApiKey<O> {
}
