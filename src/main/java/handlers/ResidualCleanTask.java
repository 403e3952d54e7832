package handlers;

import android.os.Environment;
import android.text.TextUtils;

import com.code.activity.JunkActivity;
import com.code.activity.PkgActivity;

import java.io.File;

import app.util.FileUtils;

/**
 * Deletes what an uninstalled app left on external storage: its folders under Android/data and
 * Android/obb. The package is the one PackageEventHandler last saw removed.
 */
public final class ResidualCleanTask implements Runnable {
    public final PkgActivity activity;
    public final int kind;

    public ResidualCleanTask(PkgActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The leftover folders of packageName; none when there is no name. */
    public static File[] leftovers(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            // An empty name would point at the whole Android/data folder.
            return new File[0];
        }
        File root = Environment.getExternalStorageDirectory();
        return new File[]{new File(root, "Android/data/" + packageName),
                new File(root, "Android/obb/" + packageName)};
    }

    /** Bytes in the leftover folders of packageName, which the clean would free. */
    public static long measure(String packageName) {
        long total = 0L;
        for (File folder : leftovers(packageName)) {
            total += sizeOf(folder);
        }
        return total;
    }

    public static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0L;
        }
        long total = 0L;
        for (File child : children) {
            total += sizeOf(child);
        }
        return total;
    }

    @Override
    public final void run() {
        for (File folder : leftovers(JunkActivity.changedPackageName)) {
            FileUtils.deleteFile(folder);
        }
    }
}
