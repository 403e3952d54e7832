// Stand-in for an ad SDK's remote settings reply handler, as the dead n0_2 calls it. Nothing
// fetches remote settings here, so the values are only kept in memory.
package remoteconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ThrottleState {
    public static long lastRequestTime;
    public static String lastFailure;
    public static final Map<String, Object> values = new HashMap<>();

    public static void onRequestFailed(Context context, String reason) {
        lastFailure = reason;
    }

    public static void saveValue(Context context, JSONObject reply, String key) {
        if (reply.has(key)) {
            values.put(key, reply.opt(key));
        }
    }

    public static void saveSetting(Context context, JSONObject reply, String key) {
        saveValue(context, reply, key);
    }
}
