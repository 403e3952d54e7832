/*
 * Passes four power and battery actions on to every registered listener. The application registers
 * this receiver at run time for exactly these actions and adds its charge handler as a listener,
 * and addIfAbsent keeps each listener object in the list once.
 */
package mine.lib.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

/** Receives the power and battery broadcasts and hands each one to the listeners. */
public class ChargeReceiver extends BroadcastReceiver {
    public interface Listener {
        void onPowerConnected(Context context);

        void onPowerDisconnected(Context context);

        void onBatteryLow(Context context);

        void onBatteryChanged();
    }

    /**
     * Copy-on-write lets listeners be added while a broadcast is being handed out; the loop sees
     * the list as it stood when it began.
     */
    public static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each listener gets only the callback that matches the action; any other action reaches
        // no one.
        for (Listener listener : listeners) {
            if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                listener.onPowerConnected(context);
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                listener.onPowerDisconnected(context);
            } else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
                listener.onBatteryLow(context);
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Unlike the other three callbacks, this one is given no Context.
                listener.onBatteryChanged();
            }
        }
    }
}
