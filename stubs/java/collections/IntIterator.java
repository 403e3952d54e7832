// Stand-in for the Kotlin runtime's primitive int iterator.
package collections;

import java.util.Iterator;

public abstract class IntIterator implements Iterator<Integer> {
    public abstract int nextInt();

    @Override
    public final Integer next() {
        return nextInt();
    }
}
