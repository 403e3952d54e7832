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
    public static final AppUtils INSTANCE = new AppUtils();
    public static final String[] SIZE_UNITS = {"", "", "", "", ""};
    public static final String[] shortUnits = {"", "", "", "", ""};
    public static final int[] coordinatorAttrs = {R.attr.keylines, R.attr.statusBarBackground};
    public static final int[] emptyIntArray = {};

    @Override
    public void onAnalyticsEvent(Bundle bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public Object get() {
        return (int) FlagProvider.INSTANCE.get().value();
    }

    public static void logEvent(Context context, String str, Bundle bundle) {
        EventTracker.logEvent(context, str, bundle, false);
        LogBridge.log(str, bundle);
        if (!TextUtils.isEmpty(str)) {
            com.facebook.appevents.AppEventsLogger logger = AdPreferences.logger;
            if (logger != null) {
                try {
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
        if (EventMap.events.containsKey(str)) {
            Adjust.trackEvent(new AdjustEvent(EventMap.events.get(str)));
        }
    }

    public static final boolean charEquals(char c10, char c11, boolean z10) {
        if (c10 == c11) {
            return true;
        }
        if (!z10) {
            return false;
        }
        char upperCase = Character.toUpperCase(c10);
        char upperCase2 = Character.toUpperCase(c11);
        if (upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2)) {
            return true;
        }
        return false;
    }

    public static String formatSize(long j10, boolean z10) {
        if (j10 <= 0) {
            if (RtlUtils.isRtl()) {
                return z10 ? "" : "";
            }
            return z10 ? "" : "";
        }
        double d10 = j10;
        String[] strArr = shortUnits;
        int log10 = (int) (Math.log10(d10) / Math.log10(1024.0d));
        if (log10 > 4) {
            return z10 ? "" : "";
        }
        double pow = d10 / Math.pow(1024.0d, log10);
        String str = SIZE_UNITS[log10];
        if (z10) {
            str = strArr[log10];
        }
        if (RtlUtils.isRtl()) {
            return new StringBuilder(str).append(new DecimalFormat(z10 ? "#.0" : "#.00").format(pow))
                    .append(z10 ? "" : " ").toString();
        }
        return StringUtils.concat(new StringBuilder().append(new DecimalFormat(z10 ? "#.0" : "#.00").format(pow)),
                z10 ? "" : " ", str);
    }

    // The screens call formatSize under this name.
    public static String formatFileSize(long size, boolean shortForm) {
        return formatSize(size, shortForm);
    }

    public static Set getStringSetPref(Context context, Set set) {
        return getStringSet(context, set);
    }

    public static void saveStringSetPref(Context context, Set set) {
        saveStringSet(context, set);
    }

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

    public static void saveStringSet(Context context, Set set) {
        if (!Analytics.stores.containsKey("")) {
            Analytics.stores.put("", new PrefStore(context, ""));
        }
        PrefStore store = Analytics.stores.get("");
        if (store != null) {
            HashSet defaultSet = new HashSet<>();
            if (!store.entries.containsKey("")) {
                store.entries.put("", new PrefEntry<>("", defaultSet));
            }
            PrefEntry entry = store.entries.get("");
            if (entry != null) {
                store.preferences.edit().putStringSet(entry.key, set).apply();
                entry.loaded = true;
                entry.value = set;
            } else {
                Log.e("BaseSP", "Error in BaseSP saveValue!");
            }
        } else {
            Log.e("PrefUtil", "Error in PrefUtil saveStringSet!");
        }
    }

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

    public static JsValue callFunction(JsScope jsScope, JsValue jsValue, JsInterpreter jsInterpreter, List<JsValue> list) {
        JsString jsString = (JsString) jsValue;
        if (jsScope.has(jsString.value)) {
            JsValue jsValue2 = jsScope.get(jsString.value);
            if (!(jsValue2 instanceof JsFunction)) {
                throw new IllegalArgumentException(String.format("%s is not a function", jsString.value));
            }
            return ((JsFunction) jsValue2).call(jsInterpreter, list);
        }
        if (!"hasOwnProperty".equals(jsString.value)) {
            throw new IllegalArgumentException(String.format("Object has no function %s", jsString.value));
        }
        JsArgs.checkArgCount("hasOwnProperty", 1, list);
        if (jsScope.has(jsInterpreter.resolve((JsValue) ((ArrayList) list).get(0)).asString())) {
            return JsValue.TRUE;
        }
        return JsValue.FALSE;
    }

    public static JsArray filterArray(JsArray jsArray, JsInterpreter jsInterpreter, JsFunction jsFunction, Boolean bool, Boolean bool2) {
        JsArray jsArray2 = new JsArray();
        Iterator keys = jsArray.keys();
        while (keys.hasNext()) {
            int intValue = (Integer) keys.next();
            if (jsArray.hasIndex(intValue)) {
                JsValue call = jsFunction.call(jsInterpreter,
                        Arrays.asList(new JsValue[]{jsArray.get(intValue), new JsNumber((double) intValue), jsArray}));
                if (call.getValue().equals(bool)) {
                    return jsArray2;
                }
                if (bool2 != null && !call.getValue().equals(bool2)) {
                    continue;
                }
                jsArray2.set(intValue, call);
            }
        }
        return jsArray2;
    }

    public static JsValue reduce(JsArray jsArray, JsInterpreter jsInterpreter, List<JsValue> list, boolean z10) {
        JsArgs.checkMinArgs("reduce", 1, list);
        JsArgs.checkMaxArgs("reduce", 2, list);
        ArrayList arguments = (ArrayList) list;
        JsValue resolve = jsInterpreter.resolve((JsValue) arguments.get(0));
        if (!(resolve instanceof JsFunction)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        JsValue jsValue2;
        if (arguments.size() == 2) {
            jsValue2 = jsInterpreter.resolve((JsValue) arguments.get(1));
            if (jsValue2 instanceof JsError) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else {
            if (jsArray.length() == 0) {
                throw new IllegalStateException("Empty array with no initial value error");
            }
            jsValue2 = null;
        }
        JsFunction jsFunction = (JsFunction) resolve;
        int length = jsArray.length();
        int i10;
        if (z10) {
            i10 = 0;
        } else {
            i10 = length - 1;
        }
        // z10 walks left to right, otherwise right to left
        int step = -1;
        int end = z10 ? length - 1 : 0;
        if (z10) {
            step = 1;
        }
        if (jsValue2 == null) {
            jsValue2 = jsArray.get(i10);
            i10 += step;
        }
        for (; (end - i10) * step >= 0; i10 += step) {
            if (jsArray.hasIndex(i10)) {
                jsValue2 = jsFunction.call(jsInterpreter,
                        Arrays.asList(new JsValue[]{jsValue2, jsArray.get(i10), new JsNumber((double) i10), jsArray}));
                if (jsValue2 instanceof JsError) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
        }
        return jsValue2;
    }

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
        return Analytics.getLong(context, "fl_lsn", "k_lsn_jc", 0L).longValue();
    }

    public static long getLastRotatingReminderTime(Context context) {
        return Analytics.getLong(context, "fl_lsn", "k_lsn_of", 0L).longValue();
    }

    @Override
    public Object createHolder() {
        return new Holder<>();
    }

    public static final <T> List<T> singletonListOf(T t10) {
        List<T> singletonList = Collections.singletonList(t10);
        Preconditions.checkNotNullExpressionValue(singletonList, "java.util.Collections.singletonList(element)");
        return singletonList;
    }

    public static void addIfEnabled(AtomicLong atomicLong, int i10) {
        com.bytedance.sdk.openadsdk.c.a.i_2 adSettings = CacheConfig.getInstance().adSettings;
        if (adSettings != null && adSettings.h() && atomicLong != null) {
            atomicLong.getAndAdd(i10);
        }
    }

    public static void setSavedStateOwner(View view, SavedStateRegistryOwner owner) {
        view.setTag(antivirus.clean.phone.security.virus.cleaner.booster.R.id.view_tree_saved_state_registry_owner,
                owner);
    }

    public static final List asListOrEmpty(Object... objArr) {
        return objArr.length > 0 ? ListFactory.asList(objArr) : EmptyLists.INSTANCE;
    }

    public static Method findMethod(String str, String str2, Class<?>... clsArr) {
        boolean empty = TextUtils.isEmpty(str);
        Method method = null;
        if (!empty && !TextUtils.isEmpty(str2)) {
            try {
                Class<?> cls;
                try {
                    ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
                    cls = Class.forName(str, true, contextClassLoader == null ? AppUtils.class.getClassLoader() : contextClassLoader);
                } catch (ClassNotFoundException unused) {
                    try {
                        cls = Class.forName(str, true, AppUtils.class.getClassLoader());
                    } catch (ClassNotFoundException unused2) {
                        try {
                            cls = Class.forName(str);
                        } catch (ClassNotFoundException unused3) {
                            cls = null;
                        }
                    }
                }
                if (cls != null) {
                    method = cls.getMethod(str2, clsArr);
                }
            } catch (Throwable th2) {
                Preconditions.logError("TTClassLoader", StringUtils.concat("get method: ", str, ", ", str2), th2);
            }
        }
        return method;
    }

    public static final boolean isDefaultTrue() {
        return Preconditions.booleanOrDefault(null, Boolean.TRUE);
    }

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

    public static final <T> ArrayList<T> arrayListOf(T... tArr) {
        Preconditions.checkNotNullParameter(tArr, "elements");
        return tArr.length == 0 ? new ArrayList<>() : new ArrayList<>(new ArrayWrapper(tArr, true));
    }
}
