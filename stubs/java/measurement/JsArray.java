// Stand-in for the Google measurement library's script sandbox: a sparse array value.
package measurement;

import java.util.Iterator;
import java.util.TreeMap;

public final class JsArray extends JsValue {
    public final TreeMap<Integer, JsValue> items = new TreeMap<>();
    public int length;

    public JsArray() {
        super(null);
    }

    @Override
    public Object getValue() {
        return this.items;
    }

    public final Iterator<Integer> keys() {
        return this.items.keySet().iterator();
    }

    public final boolean hasIndex(int index) {
        return this.items.containsKey(index);
    }

    public final JsValue get(int index) {
        return this.items.get(index);
    }

    public final void set(int index, JsValue value) {
        this.items.put(index, value);
        this.length = Math.max(this.length, index + 1);
    }

    public final int length() {
        return this.length;
    }
}
