package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import prefs.PrefStore;

/**
 * Typed access to the app's small preference files. Each value is read and written with the type
 * of the default (or of the value) the caller passes, so one call site decides the stored type.
 */
public final class Analytics {
    // Stores opened by the helpers that keep their own cached entries (see AppUtils).
    public static final Map<String, PrefStore> stores = new HashMap<>();

    private Analytics() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Reads key from file as the type of def; def comes back when nothing is stored. With a null
     * default the stored value is returned as it is, of whatever type it was written.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String file, String key, T def) {
        SharedPreferences preferences = prefs(context, file);
        if (def == null) {
            return (T) preferences.getAll().get(key);
        }
        if (!preferences.contains(key)) {
            return def;
        }
        Object value;
        if (def instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            value = preferences.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = preferences.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = preferences.getFloat(key, (Float) def);
        } else if (def instanceof String) {
            value = preferences.getString(key, (String) def);
        } else if (def instanceof Set) {
            value = preferences.getStringSet(key, (Set<String>) def);
        } else {
            // SharedPreferences holds no other type, so nothing of this type can have been stored.
            return def;
        }
        return (T) value;
    }

    /**
     * Writes value under key in file, as the type of value (or of def when value is null). A null
     * value removes the key, so the next read gives the caller's default again.
     */
    @SuppressWarnings("unchecked")
    public static <T> void put(Context context, String file, String key, T value, T def) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void remove(Context context, String file, String key) {
        prefs(context, file).edit().remove(key).apply();
    }

    public static Map<String, ?> getAll(Context context, String file) {
        return prefs(context, file).getAll();
    }

    // The names below are kept because many call sites read or write through them; they are the
    // same operations as get and put.

    public static <T> T getValue(Context context, String file, String key, T def) {
        return get(context, file, key, def);
    }

    public static <T> T getConfig(Context context, String file, String key, T def) {
        return get(context, file, key, def);
    }

    public static <T> T getBoolean(Context context, String file, String key, T def) {
        return get(context, file, key, def);
    }

    public static <T> T getLong(Context context, String file, String key, T def) {
        return get(context, file, key, def);
    }

    public static <T> void putValue(Context context, String file, String key, T value, T def) {
        put(context, file, key, value, def);
    }

    public static <T> void track(Context context, String file, String key, T value, T def) {
        put(context, file, key, value, def);
    }

    public static <T> void saveInt(Context context, String file, String key, T value, T def) {
        put(context, file, key, value, def);
    }

    public static <T> void saveString(Context context, String file, String key, T value, T def) {
        put(context, file, key, value, def);
    }
}
