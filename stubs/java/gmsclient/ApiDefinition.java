// Stand-in for a gms API definition; only its client type is used.
package gmsclient;

public final class ApiDefinition {
    public interface Client {
    }
}
