/*
 * On screen-on, while ads are enabled, logs SC_PS, starts ScreenTaskRunner and schedules reminder
 * tasks on the shared AppExecutor.
 */
package app.receiver;

import android.content.Context;

import app.antivirus.update.ReminderTask;

import app.util.AppUtils;

import com.applovin.exoplayer2.d.UsageRemindersTask;

import tasks.ScreenTaskRunner;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import prefs.AdPreferences;

import mine.lib.receivers.ScreenReceiver;

import device.DeviceState;

import executor.AppExecutor;

public final class ScreenEventHandler implements ScreenReceiver.Listener {
    public static ArrayList screenTasks = new ArrayList();

    @Override
    public final void onScreenOn(Context context) {
        if (!AdPreferences.isEnabled(context))
            return;

        AppUtils.logEvent(context, "SC_PS", null);

        ScreenTaskRunner.start(context);

        AppExecutor executor = AppExecutor.Holder.INSTANCE;

        long DELAY_SHOWAD_FOREGROUND = 5;
        // ReminderTask runs 5 seconds later, and each screen-on schedules a task of its own.
        executor.schedule(new ReminderTask(this, context, 1), DELAY_SHOWAD_FOREGROUND,
                TimeUnit.SECONDS);

        boolean canUseUsageStats = DeviceState.hasUsageAccess(context) && !DeviceState.isRestricted(context);
        // The 60-second UsageRemindersTask is scheduled only when usage access is granted and
        // DeviceState reports no restriction.
        if (canUseUsageStats) {
            Runnable runnable = new UsageRemindersTask(this, context, 1);
            long DELAY_SHOWAD_BACKGROUND = 60;
            executor.schedule(runnable, DELAY_SHOWAD_BACKGROUND, TimeUnit.SECONDS);
        }
    }
}
