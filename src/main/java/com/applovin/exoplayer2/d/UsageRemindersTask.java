package com.applovin.exoplayer2.d;

import android.content.Context;

import app.receiver.ScreenEventHandler;
import feature.ApkFeatureType;

/**
 * Scheduled a minute after screen-on when usage access is granted: with usage access the booster
 * and battery reminders can name running apps, so they join the rotating screen-on reminders.
 */
public final class UsageRemindersTask implements Runnable {
    public final ScreenEventHandler handler;
    public final Context context;
    public final int kind;

    public UsageRemindersTask(ScreenEventHandler handler, Context context, int kind) {
        this.handler = handler;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (!ScreenEventHandler.screenTasks.contains(ApkFeatureType.BOOSTER)) {
            ScreenEventHandler.screenTasks.add(ApkFeatureType.BOOSTER);
        }
        if (!ScreenEventHandler.screenTasks.contains(ApkFeatureType.BATTERY)) {
            ScreenEventHandler.screenTasks.add(ApkFeatureType.BATTERY);
        }
    }
}
