package photoclean;

import android.content.Context;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The photo scan's results, shared by the overview and the detail screens. Each list holds
 * MediaItems under String headers, one header per day. Calls act on the list that title names:
 * the Screenshots string picks screenshots, any other title picks photos.
 */
public final class ScanData {
    public static final List<Object> photos = new ArrayList<>();
    public static final List<Object> screenshots = new ArrayList<>();
    public static Context appContext;
    public static String title;
    /**
     * Set when the detail screen closes during a delete; the delete stops at the next item.
     */
    public static volatile boolean scanCancelled;

    public static List<Object> allItems() {
        if (appContext != null && appContext.getString(R.string.Screenshots).equals(title)) {
            return screenshots;
        }
        return photos;
    }

    /**
     * Rebuilds the current list: images whose file is gone are dropped, the rest are ordered
     * newest first, and a date header goes before each day's images.
     */
    public static void reload() {
        List<Object> list = allItems();
        ArrayList<MediaItem> items = new ArrayList<>();
        for (Object o : list) {
            if (o instanceof MediaItem && new File(((MediaItem) o).path).exists()) {
                items.add((MediaItem) o);
            }
        }
        items.sort((a, b) -> Long.compare(b.time, a.time));
        list.clear();
        SimpleDateFormat format = new SimpleDateFormat("MMM d,yyyy", Locale.ENGLISH);
        String last = null;
        for (MediaItem item : items) {
            String day = format.format(new Date(item.time * 1000L));
            if (!day.equals(last)) {
                list.add(day);
                last = day;
            }
            list.add(item);
        }
    }

    /**
     * 1100 no images, 1101 none selected, 1110 some selected, 1111 all selected.
     */
    public static int selectionState() {
        int count = 0;
        int selected = 0;
        for (Object o : allItems()) {
            if (o instanceof MediaItem) {
                count++;
                if (((MediaItem) o).selected) {
                    selected++;
                }
            }
        }
        if (count == 0) {
            return 1100;
        }
        if (selected == 0) {
            return 1101;
        }
        return selected == count ? 1111 : 1110;
    }

    public static void clearSelection() {
        for (Object o : allItems()) {
            if (o instanceof MediaItem) {
                ((MediaItem) o).selected = false;
            }
        }
    }

    public static long selectedSize() {
        long size = 0;
        for (Object o : allItems()) {
            if (o instanceof MediaItem && ((MediaItem) o).selected) {
                size += ((MediaItem) o).size;
            }
        }
        return size;
    }
}
