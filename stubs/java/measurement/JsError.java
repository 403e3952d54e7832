// Stand-in for the Google measurement library's script sandbox: the value a failed step gives.
package measurement;

public final class JsError extends JsValue {
    public JsError(String message) {
        super(message);
    }
}
