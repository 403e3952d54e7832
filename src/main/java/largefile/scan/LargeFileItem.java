/*
 * Holds one scanned file. A type of 1 to 5 means image, video, audio, document or other, and
 * selected marks the file for deletion.
 */
package largefile.scan;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class LargeFileItem {

    public String name;
    public long size;
    public String date;
    public String path;
    public Drawable icon;
    public Uri uri;
    public int id;
    public String mimeType;
    public boolean selected;
    public int type;
    
	public LargeFileItem() {}
    
}
