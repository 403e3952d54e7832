// Stand-in for the Firebase SDK's component provider.
package hc;

public interface Provider {
    Object get();
}
