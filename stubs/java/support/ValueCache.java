// Stand-in for a library's lazily computed value; only its source type is named.
package support;

public final class ValueCache {
    public interface Source {
    }
}
