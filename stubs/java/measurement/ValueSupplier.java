// Stand-in for the Google measurement library's value supplier that may need the caller's
// identity cleared.
package measurement;

public interface ValueSupplier {
    Object invoke();
}
