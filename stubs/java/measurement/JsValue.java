// Stand-in for the Google measurement library's script sandbox: one script value.
package measurement;

public class JsValue {
    public static final JsValue TRUE = new JsValue(Boolean.TRUE);
    public static final JsValue FALSE = new JsValue(Boolean.FALSE);

    public final Object raw;

    public JsValue(Object raw) {
        this.raw = raw;
    }

    public Object getValue() {
        return this.raw;
    }

    public String asString() {
        return String.valueOf(getValue());
    }
}
