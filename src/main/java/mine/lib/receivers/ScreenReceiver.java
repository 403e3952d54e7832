/*
 * Passes each screen-on broadcast to every registered listener, in the order they were added. The
 * application registers this receiver at run time and adds its screen handler, and addIfAbsent
 * keeps a listener from being called twice per event.
 */
package mine.lib.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

/** Receives screen-on and hands it to the listeners. */
public class ScreenReceiver extends BroadcastReceiver {
    public interface Listener {
        void onScreenOn(Context context);
    }

    public static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is dropped before the loop, so listeners only ever see screen-on.
        if (!Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onScreenOn(context);
        }
    }
}
