// Stand-in for the Firebase SDK Crashlytics' logger, writing to the debug log.
package v7;

import android.util.Log;

public final class m_2 {
    public static final m_2 d = new m_2();

    public final void c(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public final void i(String message, Throwable error) {
        Log.w("FirebaseCrashlytics", message, error);
    }
}
