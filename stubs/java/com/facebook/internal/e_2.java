// Stand-in for the Facebook SDK's internal range helper: the ints from start up to, not
// including, end.
package com.facebook.internal;

import collections.IntIterator;

public final class e_2 {
    public static Iterable<Integer> l(int start, int end) {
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
