// Stand-in for the Google measurement library's script sandbox: a string value.
package measurement;

public final class JsString extends JsValue {
    public final String value;

    public JsString(String value) {
        super(value);
        this.value = value;
    }
}
