/*
 * Runs a file-scan task on the shared executor. At least 4000 ms after start, when flushIfIdle
 * fires, it posts foundFiles to JunkHandler as a SCAN_TYPE_FILE message. The handler then sorts
 * those items into the APK, useless-file and large-file groups.
 */
package app.junk;

import android.content.ContentResolver;
import android.content.Context;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.applovin.exoplayer2.ui.FileDeleteOrScanTask;

import java.util.ArrayList;

public final class FileScanner extends BatchScanner {

    public ArrayList<JunkItem> foundFiles;
    public String[] junkExtensions = {".apk", ".tmp", ".temp", ".log"};
    public int scannedCount = 0;
    public Context context;
    public JunkHandler handler;
    public ContentResolver resolver;
    public String unknownLabel;

    public FileScanner(Context ctx, JunkHandler handler) {
        this.context = ctx;
        this.handler = handler;
        this.delayMillis = 4000;
        resolver = context.getContentResolver();
        unknownLabel = context.getResources().getString(R.string.Unknown);
    }

    @Override
    public Runnable createTask() {
        return new FileDeleteOrScanTask(this, 3);
    }

    @Override
    public void onScanFinished() {
        // foundFiles is sent as it stands; when it is null, sendPayload builds the message with no
        // obj.
        handler.sendPayload(JunkHandler.SCAN_TYPE_FILE, foundFiles);
    }
}
