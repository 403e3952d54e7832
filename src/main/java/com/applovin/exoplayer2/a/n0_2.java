/*
 * Holds one captured object and serves it to two callback interfaces. As a p.a_2 listener it
 * passes that object, cast to b_2.a_2, with the listener argument to a_2.m. As an HTTP callback it
 * treats the object as a Context, stamps the request time in ThrottleState, and parses the
 * response body as JSON. A body that parses is copied entry by entry into stored values through
 * ThrottleState and Analytics; a body that does not parse is reported once through onRequestFailed
 * instead.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;

import com.applovin.exoplayer2.l.p;

import org.json.JSONException;
import org.json.JSONObject;

public final class n0_2 implements p.a_2, app.net.HttpClient.Callback {
    /**
     * The captured object is cast to a different type in each interface method, so a value of the
     * wrong type fails with ClassCastException at the cast.
     */
    public final Object b;

    public n0_2(final Object obj) {
        this.b = obj;
    }

    @Override
    public final void invoke(final Object obj) {
        a_2.m((b_2.a_2)this.b, (b_2)obj);
    }

    @Override
    public final void onSuccess(final String s) {
        final Context context = (Context)this.b;
        // The timestamp is written before parsing, so a response that fails to parse still updates
        // the last request time.
        remoteconfig.ThrottleState.lastRequestTime = System.currentTimeMillis();
        JSONObject json_object = null;
        // A parse error is swallowed and leaves the object null, which the check below turns into
        // one failure report with no values saved.
        try {
            json_object = new JSONObject(s);
        }
        catch (JSONException ex) {}
        if (json_object == null) {
            remoteconfig.ThrottleState.onRequestFailed(context, null);
        }
        else {
            remoteconfig.ThrottleState.saveValue(context, json_object, "");
            // This entry is read only when present. A missing key skips it. A present value that
            // getInt cannot read lands in the catch and is reported, and the saves after it still
            // run.
            if (json_object.has("")) {
                try {
                    analytics.Analytics.saveInt(context, "", "", json_object.getInt(""), 0);
                }
                catch (Exception ex2) {
                    remoteconfig.ThrottleState.onRequestFailed(context, "");
                }
            }
            remoteconfig.ThrottleState.saveSetting(context, json_object, "");
            remoteconfig.ThrottleState.saveSetting(context, json_object, "");
            remoteconfig.ThrottleState.saveSetting(context, json_object, "");
            remoteconfig.ThrottleState.saveSetting(context, json_object, "");
            remoteconfig.ThrottleState.saveSetting(context, json_object, "");
            remoteconfig.ThrottleState.saveValue(context, json_object, "");
            remoteconfig.ThrottleState.saveValue(context, json_object, "");
            remoteconfig.ThrottleState.saveValue(context, json_object, "");
            remoteconfig.ThrottleState.saveSetting(context, json_object, "");
            remoteconfig.ThrottleState.saveSetting(context, json_object, "");
            remoteconfig.ThrottleState.saveSetting(context, json_object, "");
            remoteconfig.ThrottleState.saveValue(context, json_object, "");
            remoteconfig.ThrottleState.saveValue(context, json_object, "");
            remoteconfig.ThrottleState.saveSetting(context, json_object, "");
            remoteconfig.ThrottleState.saveSetting(context, json_object, "");
            // As above, a missing key skips this string entry, and a read error is reported
            // without stopping the saves that follow.
            if (json_object.has("")) {
                try {
                    analytics.Analytics.saveString(context, "", "", json_object.getString(""), "");
                }
                catch (Exception ex3) {
                    remoteconfig.ThrottleState.onRequestFailed(context, "");
                }
            }
            remoteconfig.ThrottleState.saveValue(context, json_object, "");
            remoteconfig.ThrottleState.saveValue(context, json_object, "");
            remoteconfig.ThrottleState.saveValue(context, json_object, "");
            remoteconfig.ThrottleState.saveValue(context, json_object, "");
        }
    }
}
