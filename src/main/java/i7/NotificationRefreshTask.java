package i7;

import android.app.Notification;

import androidx.core.app.NotificationManagerCompat;

import com.code.services.MainNotificationService;

import java.util.TimerTask;

import toggle.FeatureToggle;

/**
 * Rebuilds the shortcut notification on the service's timer, so the home and junk icons turn red
 * once their features have not been used for a while.
 */
public final class NotificationRefreshTask extends TimerTask {
    public final MainNotificationService service;

    public NotificationRefreshTask(MainNotificationService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Notification notification = service.buildNotification(service, true);
        // The toggle may have been turned off since the timer started.
        if (notification != null && FeatureToggle.isEnabled(service)) {
            NotificationManagerCompat.from(service).notify(1000, notification);
        }
    }
}
