package photoclean;

import android.net.Uri;

/**
 * One image found by the photo scan.
 */
public final class MediaItem {
    public long size;
    public Uri uri;
    public boolean selected;
    public String path;
    /**
     * The file's last change, in seconds; the grid groups images under a header per day.
     */
    public long time;
}
