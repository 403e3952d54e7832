package app.adapter;

/**
 * Holds only the listener type that LargeFileRefreshCallback implements; it declares no member.
 */
public final class LargeFileGroupAdapter {

    public interface RefreshListener {
    }
}
