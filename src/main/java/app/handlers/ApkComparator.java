/*
 * Orders ApkItem objects by name with String.compareTo, and puts null items before every non-null
 * item.
 */
package app.handlers;

import app.apk.ApkItem;

import java.util.Comparator;

public final class ApkComparator implements Comparator {

    public static final ApkComparator instance = new ApkComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        ApkItem apkItem = (ApkItem)obj;
        ApkItem apkItem2 = (ApkItem)obj2;
        // Example: compare(null, null) gives 0, compare(null, item) gives -1 and compare(item,
        // null) gives 1, so nulls sort first.
        if (apkItem == null) {
            if (apkItem2 != null) {
                return -1;
            }
            return 0;
        }
        if (apkItem2 == null) {
            return 1;
        }
        return apkItem.name.compareTo(apkItem2.name);
    }
}
