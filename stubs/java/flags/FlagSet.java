// Stand-in for the Google measurement library's flag values.
package flags;

public final class FlagSet {
    public final long value;

    public FlagSet(long value) {
        this.value = value;
    }

    public final long value() {
        return this.value;
    }
}
