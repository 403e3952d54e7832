// Stand-in for the Facebook SDK's graph request; only its callback type is used.
package m7;

public final class v_2 {
    public interface b_2 {
        void b(b0 response);
    }
}
