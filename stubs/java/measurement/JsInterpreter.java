// Stand-in for the Google measurement library's script sandbox: the interpreter; values reach it
// already evaluated, so resolving one gives it back.
package measurement;

public final class JsInterpreter {
    public final JsValue resolve(JsValue value) {
        return value;
    }
}
