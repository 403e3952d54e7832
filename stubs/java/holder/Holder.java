// Stand-in for a library's mutable value holder.
package holder;

public final class Holder<T> {
    public T value;
}
