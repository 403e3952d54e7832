// Stand-in for the Firebase SDK's component provider.
package hc;

public interface b_2 {
    Object get();
}
