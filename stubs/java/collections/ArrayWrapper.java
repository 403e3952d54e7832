// Stand-in for the Kotlin runtime's array-as-collection view.
package collections;

import java.util.AbstractList;

public final class ArrayWrapper<T> extends AbstractList<T> {
    public final T[] values;
    /**
     * Ignored here, whereas Kotlin's class reads it in toArray.
     */
    public final boolean isVarargs;

    public ArrayWrapper(T[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public T get(int index) {
        return this.values[index];
    }

    @Override
    public int size() {
        return this.values.length;
    }
}
