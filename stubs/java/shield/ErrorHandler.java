// Stand-in for a library's crash shield: a class or object that threw once is flagged, and
// flagged callers return at once afterwards. It keeps its flags in memory only.
package shield;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ErrorHandler {
    public static final Set<Object> crashing = Collections.synchronizedSet(new HashSet<>());

    public static boolean isCrashing(Object owner) {
        return crashing.contains(owner);
    }

    public static void handle(Throwable error, Object owner) {
        crashing.add(owner);
        Log.w("ErrorHandler", "Disabled after a failure", error);
    }

    /** The names the analytics code uses for the same two checks. */
    public static boolean isObjectCrashing(Object owner) {
        return isCrashing(owner);
    }

    public static void handleThrowable(Throwable error, Object owner) {
        handle(error, owner);
    }
}
