// Stand-in for the Firebase SDK Crashlytics' logger, writing to the debug log.
package v7;

import android.util.Log;

public final class Logger {
    public static final Logger DEFAULT_LOGGER = new Logger();

    public final void d(String message) {
        Log.d("FirebaseCrashlytics", message);
    }

    public final void w(String message, Throwable error) {
        Log.w("FirebaseCrashlytics", message, error);
    }
}
