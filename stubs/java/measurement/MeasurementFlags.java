// Stand-in for the Google measurement library's loader flag supplier; the library is not
// present, so it gives the default flags.
package measurement;

import flags.FlagSet;
import flags.FlagSets;

public final class MeasurementFlags {
    public static final MeasurementFlags instance = new MeasurementFlags();

    public final FlagSet get() {
        return FlagSets.DEFAULT;
    }
}
