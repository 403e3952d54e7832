// Stand-in for the Firebase SDK Crashlytics' analytics connector listener.
package nb;

public final class b_2 {
    public pb.a_2 a;
    public qb.b_2 b;
}
