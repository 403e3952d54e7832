package prefs;

/** A cached preference value: its key, its default, and the value once it has been loaded. */
public class PrefEntry<T> {
    public String key;
    public T defaultValue;
    public T value;
    public boolean loaded;

    public PrefEntry(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }
}
