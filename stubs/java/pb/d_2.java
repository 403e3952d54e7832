// Stand-in for the Firebase SDK Crashlytics' breadcrumb receiver: it keeps the handlers registered
// with it.
package pb;

import java.util.ArrayList;
import java.util.List;

public final class d_2 implements qb.b_2 {
    public final List<qb.a_2> handlers = new ArrayList<>();

    @Override
    public final void a(qb.a_2 handler) {
        this.handlers.add(handler);
    }
}
