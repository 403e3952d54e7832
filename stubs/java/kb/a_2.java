// Stand-in for the Firebase SDK's analytics connector: a listener registers under an origin and
// gets a handle, or null when the origin already has one.
package kb;

public interface a_2 {
    a_3 b(String origin, Object listener);

    interface a_3 {
    }
}
