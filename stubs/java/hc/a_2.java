// Stand-in for the Firebase SDK's deferred component: a handler is told once the component is
// available.
package hc;

public final class a_2 {
    public interface a_3 {
        void a(b_2 provider);
    }
}
