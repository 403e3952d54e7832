package request;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Asks for runtime permissions; the answer comes back in onRequestPermissionsResult. */
public final class PermissionRequester {
    private PermissionRequester() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
