// Stand-in for the Google measurement library's script sandbox: a number value.
package measurement;

public final class JsNumber extends JsValue {
    public JsNumber(Double value) {
        super(value);
    }
}
