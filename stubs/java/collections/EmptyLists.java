// Stand-in for the Kotlin runtime's shared empty list.
package collections;

import java.util.Collections;
import java.util.List;

public final class EmptyLists {
    public static final List INSTANCE = Collections.emptyList();
}
