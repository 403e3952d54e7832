/*
 * Orders ApkItems by time, newest first, with null items before non-null ones. For example, times
 * 100 and 400 give 300, so the 400 item sorts first.
 */
package app.handlers;

import java.util.Comparator;

import app.apk.ApkItem;

public final class DescendingValueComparator implements Comparator {
    public static final DescendingValueComparator INSTANCE = new DescendingValueComparator();

    @Override
    public final int compare(Object o, Object o1) {
        ApkItem apkItem = (ApkItem) o;
        ApkItem apkItem2 = (ApkItem) o1;
        return apkItem == null ? apkItem2 != null ? -1 : 0 : apkItem2 == null ? 1 : (int) (apkItem2.time - apkItem.time);
    }
}
