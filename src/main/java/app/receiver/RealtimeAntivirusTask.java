/*
 * Runs two minutes after an install and puts the app's name in
 * PackageEventHandler.pendingPackageName just for the PN_RT_AN log and the antivirus notification,
 * then clears it.
 */
package app.receiver;

import android.content.Context;

import app.util.AppUtils;

import notifier.ModuleNotifier;

import apps.AppInfo;

import feature.ApkFeatureType;

public final class RealtimeAntivirusTask implements Runnable {
    public final AppInfo appInfo;
    public final Context context;

    public RealtimeAntivirusTask(AppInfo appInfo, Context context) {
        this.appInfo = appInfo;
        this.context = context;
    }

    @Override
    public final void run() {
        PackageEventHandler.pendingPackageName = appInfo.appName;
        AppUtils.logEvent(context, "PN_RT_AN", null);
        ModuleNotifier.show(context, ApkFeatureType.REALTIME_ANTIVIRUS);
        PackageEventHandler.pendingPackageName = null;
    }
}
