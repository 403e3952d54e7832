// Stand-in for the Firebase SDK's app object: its context (a) and the not-deleted check (a()).
package ib;

import android.content.Context;

public final class d_2 {
    public final Context a;
    public boolean deleted;

    public d_2(Context context) {
        this.a = context;
    }

    public final void a() {
        if (this.deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
