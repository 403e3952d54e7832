package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** One preference file with the entries read from it so far, so each key is read only once. */
public class PrefStore {
    public final SharedPreferences preferences;
    public final Map<String, PrefEntry> entries = new HashMap<>();

    public PrefStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
