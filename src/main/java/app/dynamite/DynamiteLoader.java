/*
 * Finds or starts an idle thread named GmsDynamite in a dynamiteLoader thread group under the main
 * thread's group, and hands out that thread's context class loader. getClassLoader calls
 * getThreadClassLoader, which calls findOrCreateLoaderThread and keeps the result in loaderThread.
 * The class also stores and compares per-feature last-update timestamps through
 * analytics.Analytics, keyed by the feature type's ordinal. It serves as a config supplier and a
 * TreeSet factory, and holds styleable attribute arrays.
 */
package app.dynamite;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.ads.R;

import java.util.TreeSet;

import config.ConfigDefaults;
import config.ConfigRegistry;
import config.ConfigSupplier;

import factory.SortedSetFactory;

import measurement.MeasurementFlags;

public final class DynamiteLoader implements SortedSetFactory, ConfigSupplier {
    public static final DynamiteLoader INSTANCE = new DynamiteLoader();

    /**
     * Filled by getClassLoader with the first non-null loader; while it is null, every call asks
     * the loader thread again.
     */
    public static volatile ClassLoader cachedClassLoader = null;
    /**
     * Set once findOrCreateLoaderThread returns a thread; nothing shown resets it, so later calls
     * reuse that thread.
     */
    public static volatile Thread loaderThread = null;

    // Styleable attribute sets.
    public static final int[] COLOR_STATE_LIST_ITEM = {android.R.attr.color, android.R.attr.alpha, R.attr.alpha};
    public static final int[] FONT_FAMILY = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage,
            R.attr.fontProviderQuery, com.applovin.mediation.adapters.google.R.attr.fontProviderSystemFontFamily};
    public static final int[] FONT_FAMILY_FONT = {android.R.attr.font, android.R.attr.fontWeight,
            android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font,
            R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
    public static final int[] GRADIENT_COLOR = {android.R.attr.startColor, android.R.attr.endColor,
            android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius,
            android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY,
            android.R.attr.endX, android.R.attr.endY};
    public static final int[] GRADIENT_COLOR_ITEM = {android.R.attr.color, android.R.attr.offset};
    public static final int[] ORIENTATION = {android.R.attr.orientation};

    @Override
    public Object getLoaderConfig() {
        // Reading the field makes sure ConfigDefaults is initialized.
        ConfigRegistry registry = ConfigDefaults.registry;
        return MeasurementFlags.instance.get().value();
    }

    /**
     * Returns the stored last-update time in milliseconds, or 0 when the type has no key or
     * nothing was stored. The key follows the ordinal, so it depends on the declaration order of
     * ApkFeatureType; ordinal 2, for example, reads k_lu_mb in group fl_lu_f.
     */
    public static long getLastUpdateTime(Context context, feature.ApkFeatureType featureType) {
        String type;
        // This table must stay identical to the one in recordUpdateTime, or stored times are read
        // under another key.
        switch(featureType.ordinal()) {
            case 1:
                type = "k_lu_jc";
                break;
            case 2:
                type = "k_lu_mb";
                break;
            case 3:
                type = "k_lu_bs";
                break;
            case 6:
                type = "k_lu_lf";
                break;
            case 7:
                type = "k_lu_pc";
                break;
            case 14:
                type = "k_lu_at";
                break;
            case 16:
                type = "k_lu_fsc";
                break;
            // not recognized
            default:
                type = "";
        }

        if(!TextUtils.isEmpty(type)) {
            return analytics.Analytics.getLong(context, "fl_lu_f", type, 0L).longValue();
        }
        return 0;
    }

    /**
     * True once more than the feature's interval has passed since its recorded update; with
     * ordinal 3 the interval is 600000 ms, so a time recorded at T becomes due at T + 600001, and
     * a type never recorded is due at once.
     */
    public static boolean isUpdateDue(Context context, feature.ApkFeatureType featureType) {
        long diff = 0L;
        switch(featureType.ordinal()) {
            case 1:
                diff = 5L * 60L * 1000L; //5min
                break;
            case 2:
                diff = 3L * 60L * 1000L; //3min
                break;
            case 3:
                diff = 10L * 60L * 1000L; //10min
                break;
            case 6:
            case 7:
            case 14:
            case 16:
                diff = 5L * 60L * 1000L; //5min
                break;
        }
        // Unlisted ordinals keep a diff of 0 and read a last time of 0, so they are always due.
        return (System.currentTimeMillis() - getLastUpdateTime(context, featureType) > diff);
    }

    /**
     * Stores the current time under the same ordinal-to-key table as getLastUpdateTime; unlisted
     * types write nothing, so they stay always due.
     */
    public static void recordUpdateTime(Context context, feature.ApkFeatureType featureType) {
        String type;
        switch(featureType.ordinal()) {
            case 1:
                type = "k_lu_jc";
                break;
            case 2:
                type = "k_lu_mb";
                break;
            case 3:
                type = "k_lu_bs";
                break;
            case 6:
                type = "k_lu_lf";
                break;
            case 7:
                type = "k_lu_pc";
                break;
            case 14:
                type = "k_lu_at";
                break;
            case 16:
                type = "k_lu_fsc";
                break;
            // not recognized
            default:
                type = "";
        }

        if(!TextUtils.isEmpty(type)) {
            analytics.Analytics.put(context, "fl_lu_f",
                    type, System.currentTimeMillis(), 0L);
        }
    }

    /**
     * Each call returns a new empty TreeSet with natural ordering, so its elements must be
     * mutually Comparable.
     */
    @Override
    public Object newSortedSet() {
        return new TreeSet();
    }

    /**
     * Returns the context class loader of the loader thread, creating that thread if needed.
     */
    public static synchronized ClassLoader getThreadClassLoader() {
        // Default to null
        ClassLoader retClassLoader = null;
        // The search runs only while loaderThread is null; a null result leaves it null, so the
        // next call searches again.
        if (loaderThread == null) {
            loaderThread = findOrCreateLoaderThread();
            if (loaderThread == null) {
                return null;
            }
        }

        // KeepAliveThread releases this monitor inside wait, so this block does not stay blocked
        // on the idle thread.
        synchronized (loaderThread) {
            try {
                // A loader thread created here has its context loader set to null, so this returns
                // null unless other code set one.
                retClassLoader = loaderThread.getContextClassLoader();
            } catch(SecurityException e) {
                String err = String.valueOf(e.getMessage());
                Log.w("DynamiteLoaderV2CL", err.length() != 0 ?
                        "Failed to get thread context classloader "
                        .concat(err) : new String("Failed to get thread context classloader "));
            }
        }
        return retClassLoader;
    }

    /**
     * Returns the GmsDynamite thread, creating the group and thread when missing, or null if the
     * main thread has no group or a SecurityException occurs before a thread is found or created.
     */
    public static synchronized Thread findOrCreateLoaderThread() {
        ThreadGroup mainThreadGroup = Looper.getMainLooper().getThread().getThreadGroup();
        if (mainThreadGroup == null) {
            return null;
        }
        Thread targetThread = null;

        synchronized (Void.class) {
            try {
                ThreadGroup targetThreadGroup = null;
                // Try to find the existing thread group.
                ThreadGroup[] threadGroups = new ThreadGroup[mainThreadGroup.activeGroupCount()];
                // enumerate searches subgroups recursively, so a dynamiteLoader group at any depth
                // below the main group is found; the first match wins.
                mainThreadGroup.enumerate(threadGroups);

                for (int groupIndex = 0; groupIndex < threadGroups.length; groupIndex++) {
                    if ("dynamiteLoader".equals(threadGroups[groupIndex].getName())) {
                        targetThreadGroup = threadGroups[groupIndex];

                        break;
                    }
                }

                // If not found, create one.
                if (targetThreadGroup == null) {
                    targetThreadGroup = new ThreadGroup(mainThreadGroup, "dynamiteLoader");
                }

                // Try to find the existing thread.
                Thread[] threads = new Thread[targetThreadGroup.activeCount()];
                // Matching by name reuses any live GmsDynamite thread in this group instead of
                // starting a second one.
                targetThreadGroup.enumerate(threads);

                for (int threadIndex = 0; threadIndex < threads.length; threadIndex++) {
                    if ("GmsDynamite".equals(threads[threadIndex].getName())) {
                        targetThread = threads[threadIndex];
                        break;
                    }
                }

                // If not found, create one.
                if (targetThread == null) {
                    targetThread = new KeepAliveThread(targetThreadGroup);
                    // The context loader is cleared before start, so getThreadClassLoader reads
                    // null from this thread until something else sets it.
                    targetThread.setContextClassLoader(null);
                    targetThread.start();
                }
            } catch (SecurityException e) {
                String err = String.valueOf(e.getMessage());
                Log.w("DynamiteLoaderV2CL", err.length() != 0 ?
                        "Failed to enumerate thread/threadgroup "
                        .concat(err) : new String("Failed to enumerate thread/threadgroup "));
            }
        }

        return targetThread;
    }

    public static synchronized ClassLoader getClassLoader() {
        if (cachedClassLoader == null) {
            cachedClassLoader = getThreadClassLoader();
        }
        return cachedClassLoader;
    }
}
