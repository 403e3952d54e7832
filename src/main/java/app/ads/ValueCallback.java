package app.ads;

/** Hands one value (an ad network name or an ad) to whoever waits for an ad event. */
public interface ValueCallback {
    void invoke(Object value);
}
