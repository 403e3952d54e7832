// Stand-in for a gms API feature descriptor (name and version).
package gmsfeature;

public final class ApiFeature {
    public final String name;
    public final long version;

    public ApiFeature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
