package notifier;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.AntivirusActivity;
import com.code.activity.BatteryActivity;
import com.code.activity.BoosterActivity;
import com.code.activity.JunkActivity;
import com.code.activity.PkgActivity;

import analytics.Analytics;
import app.receiver.PackageEventHandler;
import feature.ApkFeatureType;

/**
 * Posts the reminder of one feature, which opens that feature's screen, and takes it away again
 * once the user has opened the screen. Each feature has its own notification id, so a reminder
 * replaces the earlier one of the same feature.
 */
public final class ModuleNotifier {
    public static final String CHANNEL_ID = "Channel_Main";
    public static final int BASE_ID = 2000;

    private ModuleNotifier() {
    }

    public static int notificationId(ApkFeatureType type) {
        return BASE_ID + type.ordinal();
    }

    /**
     * The installer-APK and leftovers reminders, and their pop-ups, have their own switches in the
     * settings; the other reminders are always on.
     */
    public static boolean isSwitchedOn(Context context, ApkFeatureType type) {
        if (type == ApkFeatureType.APK_REMOVE) {
            return Analytics.get(context, "fl_st", "in_pop_k", true);
        }
        if (type == ApkFeatureType.RESIDUAL_REMOVE) {
            return Analytics.get(context, "fl_st", "ul_pop_k", true);
        }
        return true;
    }

    /** Builds and posts the reminder of type; a type with no reminder posts nothing. */
    public static void show(Context context, ApkFeatureType type) {
        if (!isSwitchedOn(context, type)) {
            return;
        }
        Intent intent;
        int title;
        String text;
        switch (type) {
            case JUNK:
                intent = screen(context, JunkActivity.class, "Value_Enter_From_Notification");
                title = R.string.Cleaner;
                text = context.getString(R.string.reminder_clean_junk_files);
                break;
            case BOOSTER:
                intent = screen(context, BoosterActivity.class, "Value_Enter_From_Notification");
                title = R.string.PhoneBooster;
                text = context.getString(R.string.reminder_boost_phone);
                break;
            case BATTERY:
                intent = screen(context, BatteryActivity.class, "Value_Enter_From_Notification");
                title = R.string.BatterySaver;
                text = context.getString(R.string.reminder_save_battery);
                break;
            case BATTERY_LOW:
            case CHARGE_OPTIMIZE:
                intent = screen(context, BatteryActivity.class, "Value_Enter_From_Charge_Notification");
                title = R.string.BatterySaver;
                text = context.getString(R.string.reminder_save_battery);
                break;
            case ANTIVIRUS:
                intent = screen(context, AntivirusActivity.class, "Value_Enter_From_Notification");
                title = R.string.Antivirus;
                text = context.getString(R.string.common_result_antivirus_description);
                break;
            case REALTIME_ANTIVIRUS:
                // The name is only set while RealtimeAntivirusTask calls this, so it is read now.
                intent = screen(context, AntivirusActivity.class, "Value_Enter_From_RealTime_Notification");
                title = R.string.Antivirus;
                text = context.getString(R.string.reminder_scan_new_app, PackageEventHandler.pendingPackageName);
                break;
            case APK_REMOVE:
                intent = cleaner(context, 1, "Value_Enter_From_Apk_Remove_Notification");
                title = R.string.APKCleaner;
                text = context.getString(R.string.delete_useless_apk_files);
                break;
            case RESIDUAL_REMOVE:
                intent = cleaner(context, 2, "Value_Enter_From_Residual_Remove_Notification");
                title = R.string.ResidualCleaner;
                text = context.getString(R.string.Uninstalled_successfully_clean_up_residual_files_to_get_more_space);
                break;
            default:
                return;
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        int id = notificationId(type);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notif_icon_small_main)
                .setContentTitle(context.getString(title))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        NotificationManagerCompat.from(context).notify(id, notification);
    }

    /** Takes the reminder of type away; its screen calls this when it opens. */
    public static void cancel(Context context, ApkFeatureType type) {
        NotificationManagerCompat.from(context).cancel(notificationId(type));
    }

    // The screens call cancel under these names too.

    public static void markUsed(Context context, ApkFeatureType type) {
        cancel(context, type);
    }

    public static void clear(Context context, ApkFeatureType type) {
        cancel(context, type);
    }

    public static void onFeatureOpened(Context context, ApkFeatureType type) {
        cancel(context, type);
    }

    private static Intent screen(Context context, Class<?> activity, String enterFrom) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("Key_Enter_From", enterFrom);
        return intent;
    }

    // The same extras as PkgActivity.launch, which a PendingIntent cannot call.
    private static Intent cleaner(Context context, int srcActivity, String enterFrom) {
        Intent intent = screen(context, PkgActivity.class, enterFrom);
        intent.putExtra("KeySrcActivity", srcActivity);
        intent.putExtra("KeyApkDataPath", PkgActivity.apkDataPath);
        return intent;
    }
}
