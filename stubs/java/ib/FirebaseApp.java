// Stand-in for the Firebase SDK's app object: its context and the not-deleted check.
package ib;

import android.content.Context;

public final class FirebaseApp {
    public final Context applicationContext;
    public boolean deleted;

    public FirebaseApp(Context context) {
        this.applicationContext = context;
    }

    public final void checkNotDeleted() {
        if (this.deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
