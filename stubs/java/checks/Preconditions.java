// Stand-in for the Kotlin runtime's null checks and a library's debug log helpers, as the
// library code compiled into the app calls them.
package checks;

import android.util.Log;

public final class Preconditions {
    public static void checkNotNullExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        checkNotNullExpression(value, expression);
    }

    /**
     * Kotlin's own message also names the class and method that take the parameter, while this
     * stub's message names only the parameter.
     */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void requireNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean booleanOrDefault(Boolean value, Boolean fallback) {
        return value != null ? value : fallback;
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
