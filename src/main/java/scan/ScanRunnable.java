/*
 * Lists the .apk files that the media store knows about and that still exist on disk, and sends
 * them to the scanner's handler as message 1. It queries the external files table for `_data`
 * paths ending in `.apk` and builds one ApkItem per existing file. Each item gets the archive's
 * own label when the package can be read, otherwise the file name, plus its modification time in
 * seconds and its size. The shared `stopped` flag is read before each row and again before
 * sending, so a scan that is stopped midway posts nothing.
 */
package scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import app.apk.ApkItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Kind 0 finds the .apk files that the media store lists and that still exist, and hands them to
 * the scanner's handler as message 1.
 */
public final class ScanRunnable implements Runnable {
    public final ScanState state;
    public final int kind;

    public ScanRunnable(ScanState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The state must be an ApkScanner; any other ScanState throws ClassCastException here.
        ApkScanner scanner = (ApkScanner) this.state;
        Context context = scanner.activity.getApplicationContext();
        ArrayList<ApkItem> items = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{"_data"}, "_data LIKE ?", new String[]{"%.apk"}, null);
        // A null cursor skips the loop, so an empty list is still sent unless the scan was
        // stopped.
        if (cursor != null) {
            PackageManager pm = context.getPackageManager();
            while (!scanner.stopped && cursor.moveToNext()) {
                String path = cursor.getString(0);
                File file = path == null ? null : new File(path);
                // Media store rows can outlive their files; those rows and null paths are skipped.
                if (file == null || !file.exists()) {
                    continue;
                }
                ApkItem item = new ApkItem();
                item.path = path;
                item.title = file.getName();
                // The archive's own label is shown when the file is a readable package.
                PackageInfo info = pm.getPackageArchiveInfo(path, 0);
                if (info != null && info.applicationInfo != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    // loadLabel reads the label through these paths, so they must point at the
                    // archive itself.
                    appInfo.sourceDir = path;
                    appInfo.publicSourceDir = path;
                    item.title = appInfo.loadLabel(pm).toString();
                }
                item.name = item.title;
                // Milliseconds become whole seconds, for example 1700000123456 becomes 1700000123.
                item.time = file.lastModified() / 1000L;
                item.size = file.length();
                items.add(item);
            }
            cursor.close();
        }
        // A stopped scan drops the items gathered so far, so the handler never gets a partial
        // list.
        if (!scanner.stopped) {
            scanner.handler.sendMessage(scanner.handler.obtainMessage(1, items));
        }
    }
}
