// Stand-in for a library's reset hook.
package lifecycle;

public interface Resettable {
    void onReset();
}
