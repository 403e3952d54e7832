package tasks;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.code.services.MainNotificationService;

import toggle.FeatureToggle;

/**
 * Starts the shortcut notification service while the notification toggle is on.
 */
public final class ScreenTaskRunner {

    public static void start(Context context) {
        if (!FeatureToggle.isEnabled(context)) {
            return;
        }
        try {
            ContextCompat.startForegroundService(context, new Intent(context, MainNotificationService.class));
        } catch (Exception e) {
            // Starting a foreground service from the background can be refused; the next screen-on
            // or toggle tries again.
        }
    }
}
