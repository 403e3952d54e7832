// Stand-in for the Firebase SDK Crashlytics' analytics proxy: its current event logger (a),
// breadcrumb source (b) and the handlers queued before analytics arrived (c).
package nb;

import java.util.ArrayList;

public final class a_2 {
    public pb.a_2 a;
    public qb.b_2 b = new qb.c_2();
    public ArrayList<qb.a_2> c = new ArrayList<>();
}
