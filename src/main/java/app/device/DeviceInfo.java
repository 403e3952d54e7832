package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/** Describes the app and the device in the requests the app sends (feedback, user rights). */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static JSONObject toJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("package", context.getPackageName());
            String versionName = "";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
            } catch (Exception e) {
                // The version stays blank; the rest of the description is still worth sending.
            }
            json.put("version", versionName);
            json.put("model", Build.MODEL);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("sdk", Build.VERSION.SDK_INT);
            json.put("locale", Locale.getDefault().toString());
        } catch (JSONException e) {
            // put only fails on a null name or a non-finite number, which none of these are.
        }
        return json;
    }
}
