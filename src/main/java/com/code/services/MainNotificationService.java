/*
 * Keeps a foreground service alive behind an ongoing notification with five shortcut buttons, each
 * opening an activity marked as entered from the toggle. When FeatureToggle allows it, onCreate
 * posts the notification made by buildNotification, and each start command replaces the Timer that
 * runs NotificationRefreshTask every ten seconds. buildNotification inflates two layouts and hands
 * each to bindViews, which wires the click targets and picks the icons. bindViews turns the home
 * and junk icons red when their stored timestamps are stale. onDestroy removes the notification
 * and cancels the timer.
 */
package com.code.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import androidx.core.app.NotificationCompat;

import toggle.FeatureToggle;

import com.code.activity.AntivirusActivity;
import com.code.activity.AppsActivity;
import com.code.activity.JunkActivity;
import com.code.activity.LargeFileActivity;
import com.code.activity.SplashActivity;
import com.code.app.MainApplication;

import i7.NotificationRefreshTask;

import java.util.Timer;

import analytics.Analytics;

public class MainNotificationService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Held so that a repeat start or onDestroy can cancel the running schedule; it is null while
     * nothing is scheduled.
     */
    public Timer timer;

    public static final int defaultValue = 0;

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (FeatureToggle.isEnabled(this)) {
            // A second start would otherwise leave the earlier Timer thread running alongside the
            // new one.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            // The first run comes after 1000 ms, then one every 10 000 ms for as long as this
            // Timer lives.
            timer.schedule(new NotificationRefreshTask(this), 1000, 10 * 1000);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        if (FeatureToggle.isEnabled(this)) {
            try {
                // Notification id 1000; if this call throws, the fallback below posts a
                // notification with empty title and text on the same channel, and a failure there
                // is swallowed.
                startForeground(1000, buildNotification(this, false));
            } catch (Exception e) {
                try {
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(MainNotificationService.this, MainApplication.CHANNEL_ID);
                    builder.setContentTitle("");
                    builder.setContentText("");
                    startForeground(1000, builder.build());
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing true also removes the ongoing notification from the status bar.
        stopForeground(true);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final Notification buildNotification(Context context, boolean fetchDB) {
        RemoteViews customView;
        RemoteViews secondView;
        // From API 31 on, the small layout is the collapsed view and the full layout the expanded
        // one; before that only the full layout is used.
        boolean hasExt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        customView = new RemoteViews(context.getPackageName(), R.layout.notification_main);
        secondView = new RemoteViews(context.getPackageName(), R.layout.notification_main_small);
        bindViews(context, customView, fetchDB);
        if (hasExt) {
            bindViews(context, secondView, fetchDB);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MainApplication.CHANNEL_ID);
        builder.setSmallIcon(R.drawable.notif_icon_small_main, 0);
        builder.setOngoing(true);
        // setContent supplies the full layout on every API level; the two calls below override it
        // only on API 31 and later.
        builder.setContent(customView);
        if (hasExt) {
            builder.setCustomContentView(secondView);
            builder.setCustomBigContentView(customView);
        }

        // Before API 26 the priority decides where the notification is placed; from API 26 on the
        // channel's importance decides instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        Notification n;
        try {
            // A build failure yields null, which onCreate passes straight to startForeground.
            n = builder.build();
        } catch (Exception e) {
            n = null;
        }

        return n;
    }

    public final void bindViews(Context context, RemoteViews remoteView, boolean fetchDB) {
        Intent intent_home = new Intent(context, SplashActivity.class);
        intent_home.putExtra("Key_Enter_From", "Value_Enter_From_Toggle");
        Intent intent_antivirus = new Intent(context, AntivirusActivity.class);
        intent_antivirus.putExtra("Key_Enter_From", "Value_Enter_From_Toggle");
        Intent intent_junk = new Intent(context, JunkActivity.class);
        intent_junk.putExtra("Key_Enter_From", "Value_Enter_From_Toggle");
        Intent intent_large = new Intent(context, LargeFileActivity.class);
        intent_large.putExtra("Key_Enter_From", "Value_Enter_From_Toggle");
        Intent intent_apps = new Intent(context, AppsActivity.class);
        intent_apps.putExtra("Key_Enter_From", "Value_Enter_From_Toggle");
        // API 31 requires each PendingIntent to state its mutability; FLAG_UPDATE_CURRENT
        // refreshes the extras of an already existing matching PendingIntent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Each target gets its own request code, 11 to 55, so the five PendingIntents are kept
        // apart.
        PendingIntent pendingIntent_home = PendingIntent.getActivity(context, 11, intent_home, flags);
        PendingIntent pendingIntent_antivirus = PendingIntent.getActivity(context, 22, intent_antivirus, flags);
        PendingIntent pendingIntent_junk = PendingIntent.getActivity(context, 33, intent_junk, flags);
        PendingIntent pendingIntent_large = PendingIntent.getActivity(context, 44, intent_large, flags);
        PendingIntent pendingIntent_apps = PendingIntent.getActivity(context, 55, intent_apps, flags);
        remoteView.setOnClickPendingIntent(R.id.view_main_home, pendingIntent_home);
        remoteView.setOnClickPendingIntent(R.id.view_main_antivirus, pendingIntent_antivirus);
        remoteView.setOnClickPendingIntent(R.id.view_main_junk, pendingIntent_junk);
        remoteView.setOnClickPendingIntent(R.id.view_main_app_manager, pendingIntent_apps);
        remoteView.setOnClickPendingIntent(R.id.view_main_large_file, pendingIntent_large);

        // Without fetchDB every icon is the plain variant and no stored timestamp is read.
        if (!fetchDB) {
            remoteView.setImageViewResource(R.id.img_main_home, R.drawable.notification_main_home);
            remoteView.setImageViewResource(R.id.img_main_antivirus, R.drawable.notification_main_antivirus_white);
            remoteView.setImageViewResource(R.id.img_main_junk, R.drawable.notification_main_junk);
            remoteView.setImageViewResource(R.id.img_main_app_manager, R.drawable.notification_main_app_manager);
            remoteView.setImageViewResource(R.id.img_main_large_file, R.drawable.notification_main_large_file_white);
        } else {
            context.getResources();
            long now = System.currentTimeMillis();
            // 5 * 60 * 60 * 1000 = 18 000 000 ms, five hours, well inside int range.
            int homeStaleAfter = 5 * 60 * 60 * 1000;
            long lastHomeVisit = Analytics.get(context, "fl_lu_f", "k_lu_hp", 0L);
            // With no stored visit, the default 0 makes now - 0 exceed five hours, so the icon
            // starts red; a visit three hours ago keeps it plain.
            if ((now - lastHomeVisit) > homeStaleAfter) {
                remoteView.setImageViewResource(R.id.img_main_home, R.drawable.notification_main_home_red);
            } else {
                remoteView.setImageViewResource(R.id.img_main_home, R.drawable.notification_main_home);
            }

            // 10 * 60 * 60 * 1000 = 36 000 000 ms, ten hours, checked against its own key in the
            // same store.
            int junkStaleAfter = 10 * 60 * 60 * 1000;
            long lastJunkScan = Analytics.get(context, "fl_lu_f", "k_le_jc", 0L);
            if ((now - lastJunkScan) > junkStaleAfter) {
                remoteView.setImageViewResource(R.id.img_main_junk, R.drawable.notification_main_junk_red);
            } else {
                remoteView.setImageViewResource(R.id.img_main_junk, R.drawable.notification_main_junk);
            }
            // These two icons get the same resources in both branches.
            remoteView.setImageViewResource(R.id.img_main_antivirus, R.drawable.notification_main_antivirus_white);
            remoteView.setImageViewResource(R.id.img_main_large_file, R.drawable.notification_main_large_file_white);
        }
    }

}
