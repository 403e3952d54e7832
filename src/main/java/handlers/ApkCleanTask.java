package handlers;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.code.activity.JunkActivity;
import com.code.activity.PkgActivity;

import java.io.File;

import apk.ApkIconCache;

/**
 * Deletes the installer APK of the package PackageEventHandler last saw installed, for the case
 * where no path was kept: it looks through the APK files on external storage for the first one
 * that holds that package.
 */
public final class ApkCleanTask implements Runnable {
    public final PkgActivity activity;
    public final int kind;

    public ApkCleanTask(PkgActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String packageName = JunkActivity.changedPackageName;
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        PackageManager pm = activity.getPackageManager();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"_data"}, "_data LIKE ?", new String[]{"%.apk"}, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path == null || !new File(path).isFile()) {
                continue;
            }
            PackageInfo info = pm.getPackageArchiveInfo(path, 0);
            if (info != null && packageName.equals(info.packageName)) {
                ApkIconCache.remove(path);
                break;
            }
        }
        cursor.close();
    }
}
