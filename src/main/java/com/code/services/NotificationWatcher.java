/*
 * Turns clearable notifications from other apps into a newest-first in-memory list of
 * CollapseNotification entries, shared through static fields, and cancels the originals from the
 * status bar. On the first connection it records the installed system packages as a skip set. On
 * each connection it reloads serialized entries from the fl_jn_box store, sorts them and then runs
 * the current notifications through handleNotification. handleNotification filters and
 * deduplicates, caps the list at 200, notifies callbacks, saves the list through
 * NotificationStorage and stores a serialized copy per key, all gated by the k_jn_enabled flag
 * read at connection time.
 */
package com.code.services;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import app.util.AppUtils;

import storage.NotificationStorage;

import i7.PackageNameList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import mine.lib.notification.CollapseNotification;
import mine.lib.notification.NotificationRecord;

import analytics.Analytics;

public class NotificationWatcher extends NotificationListenerService {

    /**
     * Set on each connection from k_jn_enabled; while false, posted notifications are ignored.
     */
    public static boolean listenerEnabled;

    /**
     * The newest entry sits at index 0; copy-on-write lets readers iterate while the listener adds
     * or trims.
     */
    public static final CopyOnWriteArrayList<CollapseNotification> collapsedNotifications = new CopyOnWriteArrayList<>();

    /**
     * Each registered callback hears about every entry that handleNotification collapses.
     */
    public static final List<NotificationCallback> callbacks = Collections.synchronizedList(new ArrayList<NotificationCallback>());

    /**
     * requestRebind exists from API 24 on, as the annotation marks; it asks the system to bind
     * this listener again.
     */
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public final void onListenerDisconnected() {
        // Notification listener disconnected - requesting rebind
        requestRebind(new ComponentName(getApplicationContext(), NotificationWatcher.class));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onListenerConnected() {
        // k_jn_enabled_f defaults to true and is set false before the scan, so the system-package
        // list is built only once.
        if (Analytics.get(this, "fl_jn", "k_jn_enabled_f", Boolean.TRUE)) {
            Analytics.put(this, "fl_jn", "k_jn_enabled_f", Boolean.FALSE, Boolean.FALSE);
            PackageNameList tempList = new PackageNameList();
            PackageManager pm = getPackageManager();
            List<PackageInfo> apps = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            List<String> systemApps = new ArrayList<>();
            for (PackageInfo info : apps) {
                ApplicationInfo ai = info.applicationInfo;
                // Only packages flagged FLAG_SYSTEM are kept; handleNotification skips any package
                // in the set that AppUtils.getStringSetPref returns.
                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    systemApps.add(info.packageName);
                }
            }
            tempList.addAll(systemApps);
            AppUtils.saveStringSetPref(this, tempList);
        }

        listenerEnabled = Analytics.get(this, "fl_jn", "k_jn_enabled", Boolean.TRUE);

        // Cleared before reloading so that a reconnect does not duplicate cached entries.
        collapsedNotifications.clear();
        if (listenerEnabled) {
            StatusBarNotification[] notifications = null;
            try {
                // If the active list can't be read, notifications stays null and only the cached
                // entries are restored.
                notifications = getActiveNotifications();
            } catch (RuntimeException e) {
                // ignored
            }
            // Each value is a Java-serialized object turned into an ISO-8859-1 string and then
            // URL-encoded, the reverse of the write in handleNotification.
            Map<String, ?> cacheNotifications = Analytics.getAll(this, "fl_jn_box");
            for (Map.Entry<String, ?> entry : cacheNotifications.entrySet()) {
                CollapseNotification collapseNotification = new CollapseNotification();
                String value = (String) entry.getValue();
                Object cached;
                if (!TextUtils.isEmpty(value)) {
                    ByteArrayInputStream bis = null;
                    ObjectInputStream ois = null;
                    try {
                        value = URLDecoder.decode(value, StandardCharsets.UTF_8.name());
                        // ISO-8859-1 maps each char from 0 to 255 back to exactly one byte, so the
                        // serialized bytes come back unchanged.
                        bis = new ByteArrayInputStream(value.getBytes(StandardCharsets.ISO_8859_1));
                        ois = new ObjectInputStream(bis);
                        cached = ois.readObject();
                    } catch (Exception e) {
                        e.getMessage();
                        cached = null;
                    } finally {
                        try {
                            // If a stream was never opened, requireNonNull throws and the catch
                            // skips its close.
                            Objects.requireNonNull(bis);
                            bis.close();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        try {
                            Objects.requireNonNull(ois);
                            ois.close();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                } else {
                    cached = null;
                }
                // Two stored shapes are accepted: a NotificationRecord is copied field by field,
                // and anything else is cast to CollapseNotification directly.
                if (cached instanceof NotificationRecord) {
                    NotificationRecord tmp = (NotificationRecord) cached;
                    collapseNotification.ID = tmp.id;
                    collapseNotification.key = tmp.key;
                    collapseNotification.packageName = tmp.packageName;
                    collapseNotification.title = tmp.title;
                    collapseNotification.content = tmp.content;
                    collapseNotification.time = tmp.time;
                    collapseNotification.contentIntent = tmp.contentIntent;
                } else {
                    collapseNotification = (CollapseNotification) cached;
                }
                if (collapseNotification != null) {
                    NotificationWatcher.collapsedNotifications.add(collapseNotification);
                    collapseNotification.getKey();
                }
            }
            // The stored map hands entries back in no order. Newest first, as handleNotification
            // keeps them, so its trim drops the oldest. (CopyOnWriteArrayList sorts in place only
            // from API 24 on.)
            List<CollapseNotification> loaded = new ArrayList<>(collapsedNotifications);
            // Sorted descending by time: entries at times 5, 9 and 7 end up ordered 9, 7, 5.
            Collections.sort(loaded, (first, second) -> Long.compare(second.time, first.time));
            collapsedNotifications.clear();
            collapsedNotifications.addAll(loaded);
            // The reloaded, sorted list is saved before any active notification is added.
            NotificationStorage.save(this, collapsedNotifications);
            if (notifications != null && notifications.length != 0) {
                // Current notifications go through the same filter and may be cancelled from the
                // status bar here.
                for (StatusBarNotification notification : notifications) {
                    handleNotification(notification);
                }
            }
        }
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification notification) {
        super.onNotificationPosted(notification);
        if (!listenerEnabled) {
            return;
        }
        handleNotification(notification);
    }

    /**
     * Returns true only when the notification was collapsed: it must be clearable, come from a
     * package outside the skip set, and not come from this app.
     */
    public final boolean handleNotification(StatusBarNotification notification) {
        String pkg = notification.getPackageName();
        Set<String> excludeNotifications = new HashSet<>();
        if (notification.isClearable() && !AppUtils.getStringSetPref(this, excludeNotifications).contains(pkg) && !getPackageName().equals(pkg)) {
            CollapseNotification collapsedNotification = new CollapseNotification(notification);

            // Duplicate prevention
            for (CollapseNotification old : collapsedNotifications) {
                // A match on id and package with times less than 1000 apart counts as the same
                // post: 5000 and 5800 match, while 5000 and 6000 do not.
                boolean sameId = old.ID == collapsedNotification.ID,
                        samePkg = old.packageName.equals(collapsedNotification.packageName),
                        sameTime = Math.abs(collapsedNotification.time - old.time) < 1000;
                if (samePkg && sameId && sameTime) {
                    return false;
                }
            }

            // Index 0 keeps the list newest first, so trimming from index 200 drops the oldest; at
            // 201 entries only index 200 goes. A dropped entry leaves fl_jn_box too, unless a kept
            // one is stored under the same key.
            collapsedNotifications.add(0, collapsedNotification);

            int size = collapsedNotifications.size();
            if (size > 200) {
                Set<String> keptKeys = new HashSet<>();
                // Keys of the 200 kept entries are gathered first, so a stored copy still used by
                // a kept entry is not removed.
                for (CollapseNotification kept : collapsedNotifications.subList(0, 200)) {
                    keptKeys.add(kept.getKey());
                }
                for (CollapseNotification dropped : collapsedNotifications.subList(200, size)) {
                    if (!keptKeys.contains(dropped.getKey())) {
                        Analytics.remove(this, "fl_jn_box", dropped.getKey());
                    }
                }
                // Clearing the subList view removes those entries from the backing list itself.
                collapsedNotifications.subList(200, size).clear();
            }

            // Callbacks run after the trim, so they see a list that is already capped.
            for (NotificationCallback callback : callbacks) {
                callback.onCollapsed(collapsedNotification);
            }

            // Persist the list.
            NotificationStorage.save(this, collapsedNotifications);

            // Also store a serialized copy of the entry.
            String key = collapsedNotification.getKey();
            ObjectOutputStream oos = null;
            ByteArrayOutputStream bos = null;
            String value;
            try {
                // Mirrors the reload: serialize, read the bytes as ISO-8859-1, then URL-encode
                // them into a plain string value.
                bos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(bos);
                oos.writeObject(collapsedNotification);
                value = bos.toString(StandardCharsets.ISO_8859_1.name());
                value = URLEncoder.encode(value, StandardCharsets.UTF_8.name());
            } catch (Exception e) {
                e.printStackTrace();
                value = null;
            } finally {
                try {
                    if (null != oos) {
                        oos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (null != bos) {
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Stored under getKey(), so a later entry with the same key overwrites the earlier
            // copy.
            Analytics.put(this, "fl_jn_box", key, value, "");

            try {
                // The original is removed from the status bar; a SecurityException leaves it
                // posted, and the entry still counts as collapsed.
                cancelNotification(notification.getKey());
            } catch (SecurityException e) {
                //ignore
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification notification) {
        // Removals from the status bar leave the collapsed list and the stored copies untouched.
        super.onNotificationRemoved(notification);
    }

    /**
     * Implemented by code added to callbacks; it is called once per newly collapsed entry, before
     * the list is saved.
     */
    public interface NotificationCallback {
        void onCollapsed(CollapseNotification notification);
    }
}
