package mine.lib.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.CopyOnWriteArrayList;

import apps.AppInfoProvider;
import apps.AppScanner;

/**
 * Receives package installs, updates and removals and hands each one to the listeners. An update
 * also sends a removal and an install marked as replacing; those are skipped so that an update
 * reaches the listeners once, as a replacement.
 */
public class AppReceiver extends BroadcastReceiver {
    public interface Listener {
        void onPackageAdded(Context context, String packageName);

        void onPackageRemoved(Context context, String packageName);

        void onPackageReplaced(Context context, String packageName);
    }

    /** The same listener under the name the antivirus screen uses. */
    public interface PackageListener extends Listener {
    }

    // Screens add and remove themselves while broadcasts are delivered, so the list is copied on write.
    public static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String packageName = data.getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String action = intent.getAction();
        // The app cache follows each removal and install; an empty cache is filled on first use.
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
            AppScanner.appMap.remove(packageName);
        } else if (!AppScanner.appMap.isEmpty() && !packageName.equals(context.getPackageName())) {
            AppScanner.appMap.put(packageName, AppInfoProvider.load(context, packageName));
        }
        for (Listener listener : listeners) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
                listener.onPackageAdded(context, packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
                listener.onPackageRemoved(context, packageName);
            } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                listener.onPackageReplaced(context, packageName);
            }
        }
    }
}
