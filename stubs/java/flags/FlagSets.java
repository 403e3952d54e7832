// Stand-in for the Google measurement library's default flag values.
package flags;

public final class FlagSets {
    public static final FlagSet DEFAULT = new FlagSet(0L);
}
