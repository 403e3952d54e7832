package com.code.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.antivirus.update.RiskCounter;
import app.receiver.BootEventHandler;
import app.receiver.ChargeEventHandler;
import app.receiver.PackageEventHandler;
import app.receiver.ReceiverHolder;
import app.receiver.ScreenEventHandler;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.AppEventsLoggerImpl;

import mine.lib.receivers.AppReceiver;
import mine.lib.receivers.BootReceiver;
import mine.lib.receivers.ChargeReceiver;
import mine.lib.receivers.ScreenReceiver;

import prefs.AdPreferences;

/**
 * The application: it sets up the notification channel, the receivers of the system events the
 * background jobs react to, and the stored scan results, before any screen starts.
 */
public class MainApplication extends Application {
    public static final String CHANNEL_ID = "Channel_Main";

    public static Context instance;
    public static Context appContext;
    // Set on each process start; the splash screen reads and clears it to tell a cold start apart.
    public static boolean initialized;

    // One handler of each kind for the whole process, so each event is handled once.
    public static final PackageEventHandler packageHandler = new PackageEventHandler();
    public static final ScreenEventHandler screenHandler = new ScreenEventHandler();
    public static final ChargeEventHandler chargeHandler = new ChargeEventHandler();
    public static final BootEventHandler bootHandler = new BootEventHandler();

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        initialized = true;

        createChannel();

        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.addDataScheme("package");
        ReceiverHolder.appReceiver = new AppReceiver();
        register(ReceiverHolder.appReceiver, packageFilter);

        // Screen-on is only ever delivered to receivers registered at run time.
        ReceiverHolder.screenReceiver = new ScreenReceiver();
        register(ReceiverHolder.screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));

        IntentFilter chargeFilter = new IntentFilter();
        chargeFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        chargeFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        chargeFilter.addAction(Intent.ACTION_BATTERY_LOW);
        chargeFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        ReceiverHolder.chargeReceiver = new ChargeReceiver();
        register(ReceiverHolder.chargeReceiver, chargeFilter);

        AppReceiver.addListener(packageHandler);
        ScreenReceiver.addListener(screenHandler);
        ChargeReceiver.addListener(chargeHandler);
        BootReceiver.addListener(bootHandler);

        // App events go to the app-events logger as well as to the app's own log.
        AdPreferences.logger = new AppEventsLogger(new AppEventsLoggerImpl());

        // The whitelist and the risks found by the last scan are needed by the first screen.
        RiskCounter.load(this);
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        // These are system broadcasts, so the receivers are exported to the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }
}
