package app.permission;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Tells whether a runtime permission is granted (PackageManager.PERMISSION_GRANTED) or not. */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
