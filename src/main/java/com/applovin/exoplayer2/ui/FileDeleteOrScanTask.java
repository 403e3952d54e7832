package com.applovin.exoplayer2.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.code.activity.LargeFileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.junk.FileScanner;
import app.junk.JunkCategory;
import app.junk.JunkHandler;
import app.junk.JunkItem;
import largefile.scan.FileDeleteThread;

/**
 * One Runnable for two targets: kind 1 starts the large-file delete, kind 3 is the junk file scan.
 * The target must be of the kind's type, or the cast throws ClassCastException.
 */
public final class FileDeleteOrScanTask implements Runnable {
    public final int kind;
    public final Object target;

    public FileDeleteOrScanTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                LargeFileActivity activity = (LargeFileActivity) this.target;
                // deleting is set first, so a back press from now on shows the pause prompt.
                activity.deleting = true;
                // The list leaves the layout before the thread removes its rows, so no layout
                // pass can meet the list changed without a notify.
                activity.bodyView.setVisibility(View.GONE);
                activity.deleteThread = new FileDeleteThread(activity.currentType, activity, activity.scanHandler);
                activity.deleteThread.start();
                return;
            }
            case 3: {
                scanJunkFiles((FileScanner) this.target);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Looks through the files on external storage for the scanner's junk extensions: APK files
     * become APK items and the temporary and log files FILE items. The list is created before
     * anything else, so the timer's report never finds it missing; started is set only at the
     * end, so the report waits for the whole list.
     */
    public static void scanJunkFiles(FileScanner scanner) {
        scanner.foundFiles = new ArrayList<>();
        if (!scanner.stopped) {
            scanner.handler.sendPayload(JunkHandler.SCAN_TYPE_FILE_START, null);
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {"_data"};
        StringBuilder where = new StringBuilder();
        String[] args = new String[scanner.junkExtensions.length];
        for (int i = 0; i < args.length; i++) {
            where.append(i == 0 ? "" : " OR ").append("_data LIKE ?");
            args[i] = "%" + scanner.junkExtensions[i];
        }
        Cursor cursor = scanner.resolver.query(uri, projection, where.toString(), args, null);
        if (cursor != null) {
            int dataColumn = cursor.getColumnIndex("_data");
            while (!scanner.stopped && cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File file = new File(path);
                // The index can name files that are gone; those are not junk any more.
                if (!file.isFile()) {
                    continue;
                }
                scanner.scannedCount++;
                // LIKE ignores case, so the extension is compared in lower case too.
                JunkItem item = path.toLowerCase(Locale.ROOT).endsWith(".apk")
                        ? apkItem(scanner, file) : new JunkItem(scanner.context, JunkCategory.FILE);
                if (item.title == null) {
                    item.title = file.getName();
                }
                item.path = path;
                item.size = file.length();
                // Junk files start selected, so the clean is ready once the scan ends.
                item.selected = true;
                scanner.foundFiles.add(item);
                if (!scanner.stopped) {
                    scanner.handler.sendPayload(JunkHandler.SCAN_TYPE_FILE_PROGRESS, item);
                }
            }
            cursor.close();
        }
        Collections.sort(scanner.foundFiles);
        scanner.started = true;
    }

    /**
     * An APK item is named after the app inside it; an archive that cannot be read gets the
     * scanner's unknown label.
     */
    public static JunkItem apkItem(FileScanner scanner, File file) {
        JunkItem item = new JunkItem(scanner.context, JunkCategory.APK);
        PackageManager pm = scanner.context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
        if (info != null && info.applicationInfo != null) {
            // The label is only found when the source paths point at the archive itself.
            info.applicationInfo.sourceDir = file.getPath();
            info.applicationInfo.publicSourceDir = file.getPath();
            item.packageName = info.packageName;
            item.title = String.valueOf(info.applicationInfo.loadLabel(pm));
        } else {
            item.title = scanner.unknownLabel;
        }
        return item;
    }
}
