// Stand-in for the Firebase SDK's deferred component: a handler is told once the component is
// available.
package hc;

public final class Deferred {
    public interface DeferredHandler {
        void handle(Provider provider);
    }
}
