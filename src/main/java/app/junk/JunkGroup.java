/*
 * Holds one category's result row: a localized title, the items found, their summed size, and a
 * scan state that JunkHandler moves from 1 to 2 to 3. getSelectionState reduces the items'
 * selected flags to one code for the whole group.
 */
package app.junk;

import android.content.Context;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import java.util.ArrayList;

public final class JunkGroup {
    public Context context;
    public String title;
    public int state = 1; // 1: 初始，2：正在扫描，3：扫描完成
    public boolean selectable;
    public ArrayList<JunkItem> items;
    /**
     * Sum of item sizes. JunkHandler adds to it as results arrive, and nothing in this class
     * lowers it.
     */
    public long totalSize;

    public JunkGroup(Context ctx, JunkCategory category, boolean selectable) {
        this.items = new ArrayList<>();
        this.context = ctx;
        this.selectable = selectable;
        this.title = ctx.getString(getTitleResId(category));
    }

    /**
     * NONE gives 0, which is not a string resource id.
     */
    private int getTitleResId(JunkCategory category) {
        switch (category) {
            case SYS_CACHE:
                return R.string.SystemCache;
            case APP_CACHE:
                return R.string.APPCache;
            case APK:
                return R.string.ObsoleteAPK;
            case FILE:
                return R.string.UselessFiles;
            case PHOTO:
                return R.string.Screenshots;
            case LARGE_FILE:
                return R.string.LargeFiles;
            case NONE:
            default:
                return 0;
        }
    }

    /**
     * Counts the selected items again on every call. For example, 3 items with 1 selected give 3,
     * 3 items with 3 selected give 4, and an empty list gives 1.
     */
    public int getSelectionState() {
        int size = items.size();
        if (size == 0) return 1; // 空列表

        int selectedCount = 0;
        for (JunkItem item : items) {
            if (item.selected) selectedCount++;
        }

        if (selectedCount == 0) return 2; // 没有选中任何项
        if (selectedCount == size) return 4; // 全部选中
        return 3; // 部分选中
    }

    public int getItemCount() {
        return items.size();
    }
}
