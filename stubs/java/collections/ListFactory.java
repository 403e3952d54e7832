// Stand-in for the Kotlin runtime's fixed-size list over an array.
package collections;

import java.util.Arrays;
import java.util.List;

public final class ListFactory {
    public static List asList(Object[] values) {
        return Arrays.asList(values);
    }
}
