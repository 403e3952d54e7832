// Stand-in for the Kotlin runtime's collection helpers that the library code calls.
package collections;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CollectionUtils {
    public static List sortedWith(Iterable items, Comparator comparator) {
        List sorted = new ArrayList();
        for (Object item : items) {
            sorted.add(item);
        }
        sorted.sort(comparator);
        return sorted;
    }
}
