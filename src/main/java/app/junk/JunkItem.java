package app.junk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

public final class JunkItem implements Comparable {
    public String title;
    public long size;
    public String path;
    public Uri contentUri;
    public boolean selected;
    public String packageName;
    public Drawable cachedIcon;
    public Context context;
    public JunkCategory category;

    public JunkItem(Context ctx, JunkCategory cat) {
        this.context = ctx;
        this.category = cat;
    }

    /**
     * Larger items sort first. With equal sizes, an empty title sorts first and two empty titles
     * are equal; otherwise titles compare with String.compareTo. For sizes 5 and 3 this gives -1.
     */
    @Override
    public int compareTo(Object o) {

        JunkItem other = (JunkItem) o;
        int result = 1;

        if (size >= other.size) {
            if (size > other.size) {
                result = -1;
            } else if (TextUtils.isEmpty(title)) {
                result = TextUtils.isEmpty(other.title) ? 0 : -1;
            } else if (!TextUtils.isEmpty(other.title)) {
                result = title.compareTo(other.title);
            }
        }

        return result;
    }
}
