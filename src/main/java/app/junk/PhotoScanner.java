/*
 * Runs a photo-scan task on the shared executor. At least 2000 ms after start, when flushIfIdle
 * fires, it posts photos to JunkHandler as SCAN_TYPE_PHOTO, and the handler adds every item to the
 * photo group.
 */
package app.junk;

import android.content.ContentResolver;
import android.content.Context;

import com.applovin.exoplayer2.a.ScanTask;

import java.util.ArrayList;

public final class PhotoScanner extends BatchScanner {

    public ArrayList<JunkItem> photos;
    public Context context;
    public JunkHandler handler;
    public ContentResolver resolver;

    public PhotoScanner(Context ctx, JunkHandler handler) {
        this.context = ctx;
        this.handler = handler;
        this.delayMillis = 2000;
        resolver = context.getContentResolver();
        context.getResources();
    }

    @Override
    public Runnable createTask() {
        return new ScanTask(this, 3);
    }

    @Override
    public void onScanFinished() {
        handler.sendPayload(JunkHandler.SCAN_TYPE_PHOTO, photos);
    }

}
