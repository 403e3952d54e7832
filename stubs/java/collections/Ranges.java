// Stand-in for the Kotlin runtime's range helper: the ints from start up to, not including, end.
package collections;

public final class Ranges {
    public static Iterable<Integer> until(int start, int end) {
        return () -> new IntIterator() {
            public int current = start;

            @Override
            public boolean hasNext() {
                return this.current < end;
            }

            @Override
            public int nextInt() {
                return this.current++;
            }
        };
    }
}
