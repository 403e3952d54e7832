// Stand-in for the Google measurement library's flag supplier; the library is not present, so
// it gives the default flags.
package measurement;

import flags.FlagSet;
import flags.FlagSets;

public final class FlagProvider {
    public static final FlagProvider INSTANCE = new FlagProvider();

    public final FlagSet get() {
        return FlagSets.DEFAULT;
    }
}
