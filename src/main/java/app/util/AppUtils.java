/*
 * Collects static helpers used across the app, plus one shared instance that serves several
 * callback interfaces. logEvent sends a named event to the event tracker, the log bridge, the
 * Facebook app events logger when one is set, and Adjust when the name is mapped. The string-set
 * and long helpers read and write values through PrefStore objects that are created when first
 * needed and kept in Analytics.stores. Other helpers format byte counts, run script callbacks over
 * JsArray values, look up methods by reflection and build small lists.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.savedstate.SavedStateRegistryOwner;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.unity3d.ads.R;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import service.ServiceTag;

import measurement.FlagProvider;
import measurement.JsArgs;
import measurement.JsArray;
import measurement.JsError;
import measurement.JsFunction;
import measurement.JsInterpreter;
import measurement.JsNumber;
import measurement.JsScope;
import measurement.JsString;
import measurement.JsValue;
import measurement.ValueSupplier;

import flags.AnalyticsValueProvider;

import lifecycle.Resettable;
import holder.Holder;
import holder.HolderFactory;
import crashlytics.AnalyticsEventListener;

import analytics.EventTracker;
import analytics.EventMap;
import logging.LogBridge;
import analytics.Analytics;
import prefs.PrefEntry;
import prefs.PrefStore;
import prefs.AdPreferences;
import config.CacheConfig;
import locale.RtlUtils;
import checks.Preconditions;
import text.StringUtils;
import shield.ErrorHandler;
import collections.ArrayWrapper;
import collections.EmptyLists;
import collections.ListFactory;

public class AppUtils implements ServiceTag, Resettable, HolderFactory, AnalyticsEventListener, AnalyticsValueProvider {
    /**
     * Single shared instance; the interface methods live on it, while every other helper here is
     * static.
     */
    public static final AppUtils INSTANCE = new AppUtils();
    public static final String[] SIZE_UNITS = {"", "", "", "", ""};
    public static final String[] shortUnits = {"", "", "", "", ""};
    public static final int[] coordinatorAttrs = {R.attr.keylines, R.attr.statusBarBackground};
    public static final int[] emptyIntArray = {};

    @Override
    public void onAnalyticsEvent(Bundle bundle) {
        // Only writes a debug line, and only when debug logging is on for that tag; the bundle
        // itself is never read.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public Object get() {
        // Reads the current flag value, casts it to int and returns it boxed as an Integer.
        return (int) FlagProvider.INSTANCE.get().value();
    }

    /**
     * Each sink is tried in turn; the tracker and log bridge get the event even for an empty name,
     * but the app events logger is skipped for empty names.
     */
    public static void logEvent(Context context, String str, Bundle bundle) {
        EventTracker.logEvent(context, str, bundle, false);
        LogBridge.log(str, bundle);
        if (!TextUtils.isEmpty(str)) {
            com.facebook.appevents.AppEventsLogger logger = AdPreferences.logger;
            if (logger != null) {
                try {
                    // A null bundle goes to the logger's inner implementation through
                    // ErrorHandler, which skips the call when that object is marked as crashing
                    // and receives any throwable it raises.
                    if (bundle == null) {
                        com.facebook.appevents.AppEventsLoggerImpl impl = logger.loggerImpl;
                        if (!ErrorHandler.isObjectCrashing(impl)) {
                            try {
                                impl.logEvent(str, null);
                            } catch (Throwable th2) {
                                ErrorHandler.handleThrowable(th2, impl);
                            }
                        }
                    } else {
                        logger.loggerImpl.logEvent(str, bundle);
                    }
                } catch (Exception unused) {
                }
            }
        }
        // Only names present in EventMap.events produce an Adjust event, built from the mapped
        // value.
        if (EventMap.events.containsKey(str)) {
            Adjust.trackEvent(new AdjustEvent(EventMap.events.get(str)));
        }
    }

    /**
     * Exact match wins first; with ignoreCase it then compares uppercase forms, and then the
     * lowercase of those uppercase forms, which also catches characters whose uppercase forms
     * differ but whose lowercase forms agree. Example: 'a' and 'A' with ignoreCase both map to
     * 'A', so the result is true.
     */
    public static final boolean charEquals(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char firstUpper = Character.toUpperCase(first);
        char secondUpper = Character.toUpperCase(second);
        if (firstUpper == secondUpper || Character.toLowerCase(firstUpper) == Character.toLowerCase(secondUpper)) {
            return true;
        }
        return false;
    }

    public static String formatSize(long size, boolean shortForm) {
        // Zero and negative sizes return early, because log10 of them is not finite and no unit
        // index could be computed.
        if (size <= 0) {
            if (RtlUtils.isRtl()) {
                return shortForm ? "" : "";
            }
            return shortForm ? "" : "";
        }
        double value = size;
        // The unit is the integer part of the base-1024 log. Example: 1536 gives
        // log10(1536)/log10(1024) ≈ 1.06, so unit 1, then 1536/1024 = 1.5, formatted as "1.50", or
        // "1.5" in short form.
        int unit = (int) (Math.log10(value) / Math.log10(1024.0d));
        // The unit arrays hold indices 0 to 4, so sizes of 1024^5 or more take this branch.
        if (unit > 4) {
            return shortForm ? "" : "";
        }
        double pow = value / Math.pow(1024.0d, unit);
        String unitName = SIZE_UNITS[unit];
        if (shortForm) {
            unitName = shortUnits[unit];
        }
        // In right-to-left layouts the unit name comes first and the separator follows the number.
        if (RtlUtils.isRtl()) {
            return new StringBuilder(unitName).append(new DecimalFormat(shortForm ? "#.0" : "#.00").format(pow))
                    .append(shortForm ? "" : " ").toString();
        }
        // Left-to-right order: the number, a space unless short form, then the unit name.
        return StringUtils.concat(new StringBuilder().append(new DecimalFormat(shortForm ? "#.0" : "#.00").format(pow)),
                shortForm ? "" : " ", unitName);
    }

    // The screens call formatSize under this name.
    public static String formatFileSize(long size, boolean shortForm) {
        return formatSize(size, shortForm);
    }

    /**
     * Both wrappers only delegate, so they share the cached entry used by getStringSet and
     * saveStringSet.
     */
    public static Set getStringSetPref(Context context, Set set) {
        return getStringSet(context, set);
    }

    public static void saveStringSetPref(Context context, Set set) {
        saveStringSet(context, set);
    }

    /**
     * Creates the PrefStore and its PrefEntry on first use, then reads SharedPreferences only once
     * per entry; later calls return the cached value until saveStringSet replaces it. The passed
     * set is used as the default only when the entry is first created, and is returned unchanged
     * when the entry lookup yields null.
     */
    public static Set getStringSet(Context context, Set set) {
        if (!Analytics.stores.containsKey("")) {
            Analytics.stores.put("", new PrefStore(context, ""));
        }
        PrefStore store = Analytics.stores.get("");
        if (store != null) {
            if (!store.entries.containsKey("")) {
                store.entries.put("", new PrefEntry<>("", set));
            }
            PrefEntry entry = store.entries.get("");
            if (entry != null) {
                SharedPreferences preferences = store.preferences;
                if (!entry.loaded) {
                    // Copies the stored set into a new HashSet, so changes to the cached value do
                    // not touch the set SharedPreferences returned.
                    entry.value = new HashSet<>(preferences.getStringSet(entry.key, (Set) entry.defaultValue));
                    entry.loaded = true;
                }
                set = (Set) entry.value;
            } else {
                Log.e("BaseSP", "Error in BaseSP getValue!");
            }
        } else {
            Log.e("PrefUtil", "Error in PrefUtil getStringSet!");
            set = new HashSet<>();
        }
        return set;
    }

    /**
     * Writes with apply(), which does not wait for the disk write, and updates the cache at once,
     * so a following getStringSet returns this set without reading preferences.
     */
    public static void saveStringSet(Context context, Set set) {
        if (!Analytics.stores.containsKey("")) {
            Analytics.stores.put("", new PrefStore(context, ""));
        }
        PrefStore store = Analytics.stores.get("");
        if (store != null) {
            // This empty default only matters when this call is the first to create the entry.
            HashSet defaultSet = new HashSet<>();
            if (!store.entries.containsKey("")) {
                store.entries.put("", new PrefEntry<>("", defaultSet));
            }
            PrefEntry entry = store.entries.get("");
            if (entry != null) {
                store.preferences.edit().putStringSet(entry.key, set).apply();
                entry.loaded = true;
                // The caller's set object itself is cached, so later changes to it show up in
                // getStringSet.
                entry.value = set;
            } else {
                Log.e("BaseSP", "Error in BaseSP saveValue!");
            }
        } else {
            Log.e("PrefUtil", "Error in PrefUtil saveStringSet!");
        }
    }

    /**
     * Runs the supplier normally first; only a SecurityException triggers a retry with the Binder
     * calling identity cleared. Restoring in finally keeps the thread's identity even if the retry
     * throws; other exceptions, and a SecurityException from the retry, propagate.
     */
    public static Object callWithClearedIdentity(ValueSupplier supplier) {
        Object result;
        try {
            result = supplier.invoke();
        } catch (SecurityException e10) {
            long clearCallingIdentity = Binder.clearCallingIdentity();
            try {
                result = supplier.invoke();
            } finally {
                Binder.restoreCallingIdentity(clearCallingIdentity);
            }
        }
        return result;
    }

    /**
     * Calls a named member of the scope; the name value must be a JsString, and a member that is
     * not a JsFunction is rejected. Apart from scope members only hasOwnProperty is supported.
     */
    public static JsValue callFunction(JsScope jsScope, JsValue jsValue, JsInterpreter jsInterpreter, List<JsValue> list) {
        JsString jsString = (JsString) jsValue;
        if (jsScope.has(jsString.value)) {
            JsValue function = jsScope.get(jsString.value);
            if (!(function instanceof JsFunction)) {
                throw new IllegalArgumentException(String.format("%s is not a function", jsString.value));
            }
            return ((JsFunction) function).call(jsInterpreter, list);
        }
        if (!"hasOwnProperty".equals(jsString.value)) {
            throw new IllegalArgumentException(String.format("Object has no function %s", jsString.value));
        }
        JsArgs.checkArgCount("hasOwnProperty", 1, list);
        // The list must be an ArrayList because of this cast; the result is TRUE when the resolved
        // argument's string form names a scope member.
        if (jsScope.has(jsInterpreter.resolve((JsValue) ((ArrayList) list).get(0)).asString())) {
            return JsValue.TRUE;
        }
        return JsValue.FALSE;
    }

    /**
     * Walks the keys and calls the callback with (element, index, array) for each present index,
     * storing the callback's result, not the element, at the same index in a new array, so gaps
     * stay. A result equal to stopValue ends the walk with what was collected; a non-null
     * keepValue keeps only results equal to it. Example: elements [5, 6], results TRUE then FALSE,
     * stopValue FALSE: only index 0 is returned.
     */
    public static JsArray filterArray(JsArray jsArray, JsInterpreter jsInterpreter, JsFunction jsFunction, Boolean stopValue, Boolean keepValue) {
        JsArray result = new JsArray();
        Iterator keys = jsArray.keys();
        while (keys.hasNext()) {
            int intValue = (Integer) keys.next();
            if (jsArray.hasIndex(intValue)) {
                JsValue call = jsFunction.call(jsInterpreter,
                        Arrays.asList(new JsValue[]{jsArray.get(intValue), new JsNumber((double) intValue), jsArray}));
                if (call.getValue().equals(stopValue)) {
                    return result;
                }
                if (keepValue != null && !call.getValue().equals(keepValue)) {
                    continue;
                }
                result.set(intValue, call);
            }
        }
        return result;
    }

    /**
     * Serves as reduce and, with fromLeft false, as reduceRight; it accepts one or two arguments,
     * the callback first and an optional initial value second.
     */
    public static JsValue reduce(JsArray jsArray, JsInterpreter jsInterpreter, List<JsValue> list, boolean fromLeft) {
        JsArgs.checkMinArgs("reduce", 1, list);
        JsArgs.checkMaxArgs("reduce", 2, list);
        ArrayList arguments = (ArrayList) list;
        JsValue resolve = jsInterpreter.resolve((JsValue) arguments.get(0));
        if (!(resolve instanceof JsFunction)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        JsValue accumulator;
        if (arguments.size() == 2) {
            accumulator = jsInterpreter.resolve((JsValue) arguments.get(1));
            if (accumulator instanceof JsError) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else {
            // Without an initial value an empty array has nothing to seed the accumulator.
            if (jsArray.length() == 0) {
                throw new IllegalStateException("Empty array with no initial value error");
            }
            accumulator = null;
        }
        JsFunction jsFunction = (JsFunction) resolve;
        int length = jsArray.length();
        int index;
        if (fromLeft) {
            index = 0;
        } else {
            index = length - 1;
        }
        // With fromLeft the walk goes left to right, otherwise right to left
        int step = -1;
        // The walk runs while index has not passed end in the step direction. Example: length 3
        // from the right with no initial value seeds from element 2, then visits indices 1 and 0.
        int end = fromLeft ? length - 1 : 0;
        if (fromLeft) {
            step = 1;
        }
        if (accumulator == null) {
            // The seed is taken from the first element in walk order without a hasIndex check, and
            // the loop starts one step further on.
            accumulator = jsArray.get(index);
            index += step;
        }
        for (; (end - index) * step >= 0; index += step) {
            if (jsArray.hasIndex(index)) {
                accumulator = jsFunction.call(jsInterpreter,
                        Arrays.asList(new JsValue[]{accumulator, jsArray.get(index), new JsNumber((double) index), jsArray}));
                // A JsError result stops the reduce with an exception instead of being passed on
                // to the next call.
                if (accumulator instanceof JsError) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
        }
        return accumulator;
    }

    /**
     * These three readers pass 0 as the default to Analytics.getLong.
     */
    public static long getStoredLong(Context context) {
        return Analytics.getLong(context, "", "", 0L).longValue();
    }

    public static long getSavedLong(Context context) {
        return Analytics.getLong(context, "", "", 0L).longValue();
    }

    public static long getPersistedLong(Context context) {
        return Analytics.getLong(context, "", "", 0L).longValue();
    }

    // The times the reminder task stores: the last junk reminder and the last rotating one.
    public static long getLastJunkReminderTime(Context context) {
        // Both read from the "fl_lsn" store under separate keys, with 0 as the default.
        return Analytics.getLong(context, "fl_lsn", "k_lsn_jc", 0L).longValue();
    }

    public static long getLastRotatingReminderTime(Context context) {
        return Analytics.getLong(context, "fl_lsn", "k_lsn_of", 0L).longValue();
    }

    @Override
    public Object createHolder() {
        return new Holder<>();
    }

    public static final <T> List<T> singletonListOf(T element) {
        // The list is immutable and holds exactly this one element; the check guards only against
        // a null return.
        List<T> singletonList = Collections.singletonList(element);
        Preconditions.checkNotNullExpressionValue(singletonList, "java.util.Collections.singletonList(element)");
        return singletonList;
    }

    public static void addIfEnabled(AtomicLong atomicLong, int amount) {
        // Adds the amount only when the cached ad settings exist, h() returns true and the counter
        // is non-null; otherwise nothing changes.
        com.bytedance.sdk.openadsdk.c.a.i_2 adSettings = CacheConfig.getInstance().adSettings;
        if (adSettings != null && adSettings.h() && atomicLong != null) {
            atomicLong.getAndAdd(amount);
        }
    }

    public static void setSavedStateOwner(View view, SavedStateRegistryOwner owner) {
        // Stored as a view tag under that id, so a later call for the same view replaces the
        // previous owner.
        view.setTag(antivirus.clean.phone.security.virus.cleaner.booster.R.id.view_tree_saved_state_registry_owner,
                owner);
    }

    public static final List asListOrEmpty(Object... elements) {
        // No arguments give the shared empty list; otherwise a list over the given elements.
        return elements.length > 0 ? ListFactory.asList(elements) : EmptyLists.INSTANCE;
    }

    /**
     * Returns null for a blank class or method name, or on any failure. The class is loaded and
     * initialized by trying the thread's context loader, or this class's loader when that is null,
     * then this class's loader, then Class.forName; a class found by none of them yields null
     * without a log.
     */
    public static Method findMethod(String className, String methodName, Class<?>... parameterTypes) {
        boolean empty = TextUtils.isEmpty(className);
        Method method = null;
        if (!empty && !TextUtils.isEmpty(methodName)) {
            try {
                Class<?> cls;
                try {
                    ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
                    cls = Class.forName(className, true, contextClassLoader == null ? AppUtils.class.getClassLoader() : contextClassLoader);
                } catch (ClassNotFoundException unused) {
                    try {
                        cls = Class.forName(className, true, AppUtils.class.getClassLoader());
                    } catch (ClassNotFoundException unused2) {
                        try {
                            cls = Class.forName(className);
                        } catch (ClassNotFoundException unused3) {
                            cls = null;
                        }
                    }
                }
                if (cls != null) {
                    // getMethod finds public methods only, inherited ones included; a missing
                    // method throws and is logged below.
                    method = cls.getMethod(methodName, parameterTypes);
                }
            } catch (Throwable th) {
                Preconditions.logError("TTClassLoader", StringUtils.concat("get method: ", className, ", ", methodName), th);
            }
        }
        return method;
    }

    public static final boolean isDefaultTrue() {
        return Preconditions.booleanOrDefault(null, Boolean.TRUE);
    }

    /**
     * Size 0 returns the shared empty list, size 1 an immutable singleton copy, and larger lists
     * come back as the same object.
     */
    public static final List normalizeList(List list) {
        int size = list.size();
        if (size == 0) {
            return EmptyLists.INSTANCE;
        }
        if (size != 1) {
            return list;
        }
        return singletonListOf(list.get(0));
    }

    public static final <T> ArrayList<T> arrayListOf(T... elements) {
        Preconditions.checkNotNullParameter(elements, "elements");
        // Always a new mutable ArrayList; a non-empty array is copied into it through
        // ArrayWrapper.
        return elements.length == 0 ? new ArrayList<>() : new ArrayList<>(new ArrayWrapper(elements, true));
    }
}
