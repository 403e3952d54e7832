/*
 * Orders ApkItems by size, smallest first, with null items before non-null ones. For example,
 * sizes 500 and 200 give 300, so the 200 item sorts first.
 */
package app.handlers;

import java.util.Comparator;

import app.apk.ApkItem;

public final class AscendingValueComparator implements Comparator {
    public static final AscendingValueComparator INSTANCE = new AscendingValueComparator();

    @Override
    public final int compare(Object o, Object o1) {
        ApkItem apkItem = (ApkItem) o;
        ApkItem apkItem2 = (ApkItem) o1;
        return apkItem == null ? apkItem2 != null ? -1 : 0 : apkItem2 == null ? 1 : (int) ((int) apkItem.size - apkItem2.size);
    }
}
