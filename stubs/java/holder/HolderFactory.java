// Stand-in for a library's factory of value holders.
package holder;

public interface HolderFactory {
    Object createHolder();
}
