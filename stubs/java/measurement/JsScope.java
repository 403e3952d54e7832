// Stand-in for the Google measurement library's script sandbox: the names defined in one scope.
package measurement;

import java.util.HashMap;
import java.util.Map;

public final class JsScope {
    public final Map<String, JsValue> names = new HashMap<>();

    public final boolean has(String name) {
        return this.names.containsKey(name);
    }

    public final JsValue get(String name) {
        return this.names.get(name);
    }
}
