package apps;

import java.util.Comparator;

/**
 * Orders the app manager's list: 1 by name, 2 by size with the largest first, 3 by last use with
 * the longest unused first.
 */
public final class AppSortComparator implements Comparator<AppInfo> {
    public final int mode;

    public AppSortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(AppInfo first, AppInfo second) {
        switch (mode) {
            case 1:
                return String.valueOf(first.appName).compareToIgnoreCase(String.valueOf(second.appName));
            case 2:
                return Long.compare(second.size, first.size);
            case 3:
                return Long.compare(first.lastUsedTime, second.lastUsedTime);
            default:
                return 0;
        }
    }
}
