// Stand-in for the Facebook SDK's graph response: an error or a JSON body.
package m7;

import org.json.JSONObject;

public final class GraphResponse {
    public Object error;
    public JSONObject jsonObject;
}
