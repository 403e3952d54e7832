// Stand-in for a library's factory of sorted sets.
package factory;

public interface SortedSetFactory {
    Object newSortedSet();
}
