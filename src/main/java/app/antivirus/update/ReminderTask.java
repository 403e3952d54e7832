/*
 * Does one of three jobs chosen by type. Type 0 advances a FileScanActivity's percent from the
 * ScanResultHandler's index counter; type 1 picks which reminder notification, if any, to show;
 * any other type hands two strings to ClickTracker.processResult. The arguments are untyped and
 * cast per branch, so a type paired with the wrong arguments fails with ClassCastException when
 * run. Type 1 reads and writes shared state: reminder timestamps through AppUtils and Analytics,
 * the rotation index k_lsn_of_i, the static ScreenEventHandler.screenTasks list and the
 * BatteryItemLoader caches.
 */
package app.antivirus.update;

import android.content.Context;

import com.code.activity.FileScanActivity;

import battery.BatteryItem;
import battery.BatteryItemLoader;
import analytics.Analytics;
import device.DeviceUtil;
import feature.ApkFeatureType;
import notifier.ModuleNotifier;
import app.receiver.ScreenEventHandler;
import app.dynamite.DynamiteLoader;
import app.util.AppUtils;
import viewevents.ClickTracker;

import java.util.List;
import java.util.Objects;

public final class ReminderTask implements Runnable {

    /**
     * Selects the branch in run; what arg1 and arg2 hold depends on it.
     */
    public final int type;
    public final Object arg1;
    public final Object arg2;

    public void run() {
        switch(type) {
            case 0 :
                final ScanResultHandler scanResultHandler = (ScanResultHandler) this.arg1;
                final FileScanActivity fileScanActivity = (FileScanActivity) this.arg2;
                // Post-increment shows the current value and then bumps it: index 5 sets 5% and
                // leaves index at 6.
                fileScanActivity.setPercent(scanResultHandler.index ++);
                return;
            case 1 :
                final ScreenEventHandler screenEventHandler = (ScreenEventHandler) this.arg1;
                final Context context = (Context) this.arg2;
                // The handler is only null-checked here; nothing else in this branch uses it.
                Objects.requireNonNull(screenEventHandler);
                long currentTimeMillis = System.currentTimeMillis();
                // The junk reminder wins only if all three hold: over 3 hours (10800000 ms) since
                // DynamiteLoader's JUNK time, over 24 hours (86400000 ms) since the last junk
                // reminder, and over the notify interval (seconds, times 1000) since the last rotating
                // reminder.
                if (currentTimeMillis - DynamiteLoader.getLastUpdateTime(context, ApkFeatureType.JUNK) > 10800000L && currentTimeMillis - AppUtils.getLastJunkReminderTime(context) > 86400000L && currentTimeMillis - AppUtils.getLastRotatingReminderTime(context) > DeviceUtil.getNotifyInterval(context) * 1000L) {
                    AppUtils.logEvent(context, "PN_JC", null);
                    ModuleNotifier.show(context, ApkFeatureType.JUNK);
                    Analytics.putValue(context, "fl_lsn", "k_lsn_jc", System.currentTimeMillis(), 0L);
                } else {
                    long now = System.currentTimeMillis();
                    // A rotating reminder needs at least the notify interval (seconds times 1000)
                    // since both the last rotating and the last junk reminder; an interval of 3600
                    // gives 3600000 ms.
                    if (now - AppUtils.getLastRotatingReminderTime(context) >= DeviceUtil.getNotifyInterval(context) * 1000L && now - AppUtils.getLastJunkReminderTime(context) >= DeviceUtil.getNotifyInterval(context) * 1000L) {
                        // An empty rotation list gets ANTIVIRUS, so the modulo below never divides
                        // by zero.
                        if (ScreenEventHandler.screenTasks.size() == 0) {
                            ScreenEventHandler.screenTasks.add(ApkFeatureType.ANTIVIRUS);
                        }
                        // Taken before anything is shown, so it compares against the previous
                        // rotating reminder.
                        boolean hourPassed = System.currentTimeMillis() - AppUtils.getLastRotatingReminderTime(context) > 3600000L;
                        // Round robin over screenTasks: a stored 4 with three tasks gives 5, and 5
                        // % 3 picks slot 2.
                        int nextIndex = Analytics.getValue(context, "fl_lsn", "k_lsn_of_i", 0) + 1;
                        ApkFeatureType apkFeatureType = (ApkFeatureType) ScreenEventHandler.screenTasks.get(nextIndex % ScreenEventHandler.screenTasks.size());
                        if (apkFeatureType == ApkFeatureType.BOOSTER) {
                            BatteryItemLoader.boosterApps = BatteryItemLoader.loadApps(context);
                            System.currentTimeMillis();
                            List<BatteryItem> list = BatteryItemLoader.boosterApps;
                            // With no booster apps the method returns before saving the index, so
                            // the same slot is tried again next run.
                            if (list == null || list.size() == 0) {
                                return;
                            }
                        }
                        if (apkFeatureType == ApkFeatureType.BATTERY) {
                            BatteryItemLoader.batteryApps = BatteryItemLoader.loadApps(context);
                            BatteryItemLoader.batteryLoadTime = System.currentTimeMillis();
                            List<BatteryItem> batteryApps = BatteryItemLoader.batteryApps;
                            if (batteryApps == null || batteryApps.size() == 0) {
                                return;
                            }
                        }
                        // The index advances only once the chosen type has something to show.
                        Analytics.putValue(context, "fl_lsn", "k_lsn_of_i", nextIndex, 0);
                        if (apkFeatureType == ApkFeatureType.BOOSTER) {
                            AppUtils.logEvent(context, "PN_MB", null);
                            // Other reminders are cancelled only if over an hour (3600000 ms) has
                            // passed since the last rotating reminder.
                            if (hourPassed) {
                                ModuleNotifier.cancel(context, ApkFeatureType.ANTIVIRUS);
                                ModuleNotifier.cancel(context, ApkFeatureType.BATTERY);
                            }
                            ModuleNotifier.show(context, ApkFeatureType.BOOSTER);
                        }
                        if (apkFeatureType == ApkFeatureType.BATTERY) {
                            AppUtils.logEvent(context, "PN_BS", null);
                            // The low-battery notification is cancelled every time, whether or not
                            // an hour has passed.
                            ModuleNotifier.cancel(context, ApkFeatureType.BATTERY_LOW);
                            if (hourPassed) {
                                ModuleNotifier.cancel(context, ApkFeatureType.ANTIVIRUS);
                                ModuleNotifier.cancel(context, ApkFeatureType.BOOSTER);
                            }
                            ModuleNotifier.show(context, ApkFeatureType.BATTERY);
                        }
                        if (apkFeatureType == ApkFeatureType.ANTIVIRUS) {
                            AppUtils.logEvent(context, "PN_AN", null);
                            if (hourPassed) {
                                ModuleNotifier.cancel(context, ApkFeatureType.BOOSTER);
                                ModuleNotifier.cancel(context, ApkFeatureType.BATTERY);
                            }
                            ModuleNotifier.show(context, ApkFeatureType.ANTIVIRUS);
                        }
                        // The rotating-reminder time is stored even when the chosen type matches
                        // none of the three branches above.
                        Analytics.putValue(context, "fl_lsn", "k_lsn_of", System.currentTimeMillis(), 0L);
                    }
                }
                return;
            default :
                // Any other type: arg1 is the queried event and arg2 the button text, passed with
                // an empty float array.
                final String queriedEvent = (String) this.arg1;
                final String buttonText = (String) this.arg2;
                ClickTracker.Companion.processResult(queriedEvent, buttonText, new float[0]);
                return;
        }
    }

    /**
     * Argument order is (arg1, arg2, type), unlike the field order.
     */
    public ReminderTask(Object arg1, Object arg2, int type) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
