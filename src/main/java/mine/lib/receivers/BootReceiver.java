package mine.lib.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The manifest's boot receiver. The application adds its listener when the process starts, which
 * is before this receiver is called.
 */
public class BootReceiver extends BroadcastReceiver {
    public interface Listener {
        void onBootCompleted(Context context);
    }

    public static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onBootCompleted(context);
        }
    }
}
