// Stand-in for the Facebook SDK's graph response: an error (c) or a JSON body (d).
package m7;

import org.json.JSONObject;

public final class b0 {
    public Object c;
    public JSONObject d;
}
