/*
 * Reads the media store's images, newest first, on its own thread and keeps only rows whose file
 * still exists. Each image goes to screenshots or photos, depending on whether its lowercased path
 * contains "screenshot". Setting cancelled stops the loop and means no message is sent; otherwise
 * the thread sends itself as message 1, and the handler copies both lists on the main thread.
 */
package photoclean;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.code.activity.PhotoCleanActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the images of the media store that still exist on storage. Paths that name a screenshot
 * go to the screenshots group, the rest to photos; the handler gets both lists in message 1.
 */
public final class ScanThread extends Thread {
    public final Context context;
    public final ScanHandler handler;
    public final ArrayList<Object> photos = new ArrayList<>();
    public final ArrayList<Object> screenshots = new ArrayList<>();
    public volatile boolean cancelled;

    public ScanThread(PhotoCleanActivity activity, ScanHandler handler) {
        // Keeping the application context means the running thread holds no reference to the
        // activity.
        this.context = activity.getApplicationContext();
        this.handler = handler;
    }

    @Override
    public final void run() {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_data", "_size", "date_modified"}, null, null, "date_modified desc");
        if (cursor != null) {
            while (!cancelled && cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 _id, 1 _data, 2 _size, 3
                // date_modified.
                String path = cursor.getString(1);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                MediaItem item = new MediaItem();
                item.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                item.path = path;
                item.size = cursor.getLong(2);
                // date_modified is in seconds, which is the unit ScanData.reload expects when it
                // multiplies by 1000.
                item.time = cursor.getLong(3);
                if (path.toLowerCase().contains("screenshot")) {
                    screenshots.add(item);
                } else {
                    photos.add(item);
                }
            }
            cursor.close();
        }
        if (!cancelled) {
            handler.sendMessage(handler.obtainMessage(1, this));
        }
    }
}
