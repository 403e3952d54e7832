// Stand-in for the Google measurement library's script sandbox: a callable value.
package measurement;

import java.util.List;

public abstract class JsFunction extends JsValue {
    public JsFunction(String name) {
        super(name);
    }

    public abstract JsValue call(JsInterpreter interpreter, List<JsValue> arguments);
}
