/*
 * Builds two static maps once, when the class loads. The first maps selected Android permission
 * names to a localized display name and explanation. The second maps each installed app's package
 * name to how many of its requested permissions are in that first map. The static initializer
 * fills the permission map first, then gets the app list from AppScanner, reloads it through
 * AppCacheLoader when it looks uncached, and counts for each app, removing ignored ones. Both maps
 * are public and mutable, and PermissionListAdapter recounts from the permission map each time it
 * binds a row.
 */
package melvirel;

import android.Manifest;
import android.content.Context;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import apps.AppCacheLoader;
import apps.AppInfo;
import apps.AppScanner;

import com.code.app.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 缓存app详细包权限数据，用于统计app详细信息的权限
 */

public final class SensitivePermissions {
    /**
     * Application context taken from MainApplication.instance when the class loads. The
     * initializer calls getString on it, so the application instance must be set before this class
     * is first used.
     */
    public static Context app = MainApplication.instance;
    /**
     * Each key is a Manifest permission string, and each value is a two-element array: index 0
     * holds the display name and index 1 the explanation. Both are resolved in the locale in
     * effect when the class loads.
     */
    public static HashMap<String, String[]> permissionInfo = new HashMap<>();
    // The screens read the table under this name; it is the same map object.
    public static final HashMap<String, String[]> permissionMap = permissionInfo;
    /**
     * Maps package name to sensitive-permission count and is filled only by the static
     * initializer. Ignored apps have no key, so a lookup for one returns null.
     */
    public static HashMap<String, Integer> appPermissionCounts;

    static {
        //add SensitivePermissions info
        permissionInfo.put(Manifest.permission.WRITE_CONTACTS, new String[]{
                app.getString(R.string.permission_name_write_contacts),
                app.getString(R.string.permission_explain_write_contacts)
        });
        permissionInfo.put(Manifest.permission.WRITE_CALL_LOG, new String[]{
                app.getString(R.string.permission_name_write_call_log),
                app.getString(R.string.permission_explain_write_call_log)
        });
        permissionInfo.put(Manifest.permission.WRITE_CALENDAR, new String[]{
                app.getString(R.string.permission_name_write_calendar),
                app.getString(R.string.permission_explain_write_calendar)
        });
        // Keys are constant permission strings, so adding a permission needs only one more put
        // with two string resources, given in the same order: name, then explanation.
        permissionInfo.put(Manifest.permission.UWB_RANGING, new String[]{
                app.getString(R.string.permission_name_uwb_ranging),
                app.getString(R.string.permission_explain_uwb_ranging)
        });
        permissionInfo.put(Manifest.permission.USE_SIP, new String[]{
                app.getString(R.string.permission_name_use_sip),
                app.getString(R.string.permission_explain_use_sip)
        });
        permissionInfo.put(Manifest.permission.SEND_SMS, new String[]{
                app.getString(R.string.permission_name_send_sms),
                app.getString(R.string.permission_explain_send_sms)
        });
        permissionInfo.put(Manifest.permission.RECORD_AUDIO, new String[]{
                app.getString(R.string.permission_name_record_audio),
                app.getString(R.string.permission_explain_record_audio)
        });
        permissionInfo.put(Manifest.permission.RECEIVE_WAP_PUSH, new String[]{
                app.getString(R.string.permission_name_receive_wap_push),
                app.getString(R.string.permission_explain_receive_wap_push)
        });
        permissionInfo.put(Manifest.permission.RECEIVE_SMS, new String[]{
                app.getString(R.string.permission_name_receive_sms),
                app.getString(R.string.permission_explain_receive_sms)
        });
        permissionInfo.put(Manifest.permission.RECEIVE_MMS, new String[]{
                app.getString(R.string.permission_name_receive_mms),
                app.getString(R.string.permission_explain_receive_mms)
        });
        permissionInfo.put(Manifest.permission.READ_SMS, new String[]{
                app.getString(R.string.permission_name_read_sms),
                app.getString(R.string.permission_explain_read_sms)
        });
        permissionInfo.put(Manifest.permission.READ_PHONE_STATE, new String[]{
                app.getString(R.string.permission_name_read_phone_state),
                app.getString(R.string.permission_explain_read_phone_state)
        });
        permissionInfo.put(Manifest.permission.READ_PHONE_NUMBERS, new String[]{
                app.getString(R.string.permission_name_read_phone_numbers),
                app.getString(R.string.permission_explain_read_phone_numbers)
        });
        permissionInfo.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new String[]{
                app.getString(R.string.permission_name_write_storage),
                app.getString(R.string.permission_explain_write_storage)
        });
        // This entry's resources are named sdcard_read, unlike the permission constant, so search
        // under that name when editing its text.
        permissionInfo.put(Manifest.permission.READ_EXTERNAL_STORAGE, new String[]{
                app.getString(R.string.permission_name_sdcard_read),
                app.getString(R.string.permission_explain_sdcard_read)
        });
        permissionInfo.put(Manifest.permission.READ_CONTACTS, new String[]{
                app.getString(R.string.permission_name_read_contacts),
                app.getString(R.string.permission_explain_read_contacts)
        });
        permissionInfo.put(Manifest.permission.READ_CALL_LOG, new String[]{
                app.getString(R.string.permission_name_read_call_log),
                app.getString(R.string.permission_explain_read_call_log)
        });
        permissionInfo.put(Manifest.permission.READ_CALENDAR, new String[]{
                app.getString(R.string.permission_name_read_calendar),
                app.getString(R.string.permission_explain_read_calendar)
        });
        permissionInfo.put(Manifest.permission.PROCESS_OUTGOING_CALLS, new String[]{
                app.getString(R.string.permission_name_process_outgoing_calls),
                app.getString(R.string.permission_explain_process_outgoing_calls)
        });
        permissionInfo.put(Manifest.permission.GET_ACCOUNTS, new String[]{
                app.getString(R.string.permission_name_get_accounts),
                app.getString(R.string.permission_explain_get_accounts)
        });
        permissionInfo.put(Manifest.permission.CAMERA, new String[]{
                app.getString(R.string.permission_name_camera),
                app.getString(R.string.permission_explain_camera)
        });
        permissionInfo.put(Manifest.permission.CALL_PHONE, new String[]{
                app.getString(R.string.permission_name_call_phone),
                app.getString(R.string.permission_explain_call_phone)
        });
        permissionInfo.put(Manifest.permission.BODY_SENSORS, new String[]{
                app.getString(R.string.permission_name_body_sensors),
                app.getString(R.string.permission_explain_body_sensors)
        });
        permissionInfo.put(Manifest.permission.BLUETOOTH_SCAN, new String[]{
                app.getString(R.string.permission_name_bluetooth_scan),
                app.getString(R.string.permission_explain_bluetooth_scan)
        });
        permissionInfo.put(Manifest.permission.BLUETOOTH_CONNECT, new String[]{
                app.getString(R.string.permission_name_bluetooth_connect),
                app.getString(R.string.permission_explain_bluetooth_connect)
        });
        permissionInfo.put(Manifest.permission.BLUETOOTH_ADVERTISE, new String[]{
                app.getString(R.string.permission_name_bluetooth_advertise),
                app.getString(R.string.permission_explain_bluetooth_advertise)
        });
        permissionInfo.put(Manifest.permission.ANSWER_PHONE_CALLS, new String[]{
                app.getString(R.string.permission_name_answer_phone_calls),
                app.getString(R.string.permission_explain_answer_phone_calls)
        });
        permissionInfo.put(Manifest.permission.ADD_VOICEMAIL, new String[]{
                app.getString(R.string.permission_name_add_voicemail),
                app.getString(R.string.permission_explain_add_voicemail)
        });
        permissionInfo.put(Manifest.permission.ACTIVITY_RECOGNITION, new String[]{
                app.getString(R.string.permission_name_activity_recognition),
                app.getString(R.string.permission_explain_activity_recognition)
        });
        permissionInfo.put(Manifest.permission.ACCESS_MEDIA_LOCATION, new String[]{
                app.getString(R.string.permission_name_media_location),
                app.getString(R.string.permission_explain_media_location)
        });
        // Fine, coarse and background location are separate keys, so an app that requests all
        // three gets 3 added to its count.
        permissionInfo.put(Manifest.permission.ACCESS_FINE_LOCATION, new String[]{
                app.getString(R.string.permission_name_access_fine_location),
                app.getString(R.string.permission_explain_access_fine_location)
        });
        permissionInfo.put(Manifest.permission.ACCESS_COARSE_LOCATION, new String[]{
                app.getString(R.string.permission_name_access_coarse_location),
                app.getString(R.string.permission_explain_access_coarse_location)
        });
        permissionInfo.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, new String[]{
                app.getString(R.string.permission_name_access_background_location),
                app.getString(R.string.permission_explain_access_background_location)
        });
        // The permission map must be complete before the counting below, because each count is a
        // containsKey lookup against it.
        permissionInfo.put(Manifest.permission.ACCEPT_HANDOVER, new String[]{
                app.getString(R.string.permission_name_accept_handover),
                app.getString(R.string.permission_explain_accept_handover)
        });
        // Each run of the initializer creates a new map, and the initializer runs once per class
        // load.
        appPermissionCounts = new HashMap<>(); // 初始化 appPermissionCounts

        // 获取应用信息列表
        ArrayList<AppInfo> appList = AppScanner.getApps();

        // 缓存包信息
        boolean needCache = false;
        // Only the first app's cacheTime is checked: a 0 there marks the whole list as uncached.
        // An empty list skips loading, and the loop then adds no counts.
        if (appList.size() != 0) {
            if (appList.get(0).cacheTime == 0) {
                needCache = true;
            }
        }
        if (needCache) {
            // getApps is called again after AppCacheLoader.load, so the loop works on a list
            // fetched after loading rather than the one checked above.
            AppCacheLoader.load(app);
            appList = AppScanner.getApps();
        }

        // 遍历应用列表并填充 appPermissionCounts
        for (Iterator<AppInfo> iterator = appList.iterator(); iterator.hasNext(); ) {
            AppInfo appInfo = iterator.next(); // 从迭代器中获取应用信息
            if (appInfo.ignored) {
                // Removing through the iterator keeps the loop from throwing
                // ConcurrentModificationException. getApps returned a fresh list, so the cache
                // keeps the entry, and ignored apps get no count entry.
                iterator.remove();
                continue;
            }
            String[] permissions = appInfo.permissions;
            int count = 0;
            // A null or empty array leaves count at 0, so such an app still gets a key with the
            // value 0.
            if (permissions != null && permissions.length > 0) {
                for (String permission : permissions) {
                    // Null entries are skipped. Example: [CAMERA, INTERNET, null, READ_SMS] counts
                    // 2, since only CAMERA and READ_SMS are keys in the permission map.
                    if (permission != null && permissionInfo.containsKey(permission)) {
                        count++;
                    }
                }
            }
            // Keyed by packageName; if two list entries share a package name, the later count
            // overwrites the earlier one.
            appPermissionCounts.put(appInfo.packageName, count);
        }
    }
}
