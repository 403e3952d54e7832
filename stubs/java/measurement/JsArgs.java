// Stand-in for the Google measurement library's script sandbox: the argument count checks of its
// built-in functions.
package measurement;

import java.util.List;

public final class JsArgs {
    public static void checkArgCount(String name, int count, List<JsValue> arguments) {
        if (arguments.size() != count) {
            throw new IllegalArgumentException(name + " requires " + count + " arguments");
        }
    }

    public static void checkMinArgs(String name, int count, List<JsValue> arguments) {
        if (arguments.size() < count) {
            throw new IllegalArgumentException(name + " requires at least " + count + " arguments");
        }
    }

    public static void checkMaxArgs(String name, int count, List<JsValue> arguments) {
        if (arguments.size() > count) {
            throw new IllegalArgumentException(name + " takes at most " + count + " arguments");
        }
    }
}
