/*
 * Kind 0 builds the app-manager list for AppsActivity; any other kind shows a virus-library update
 * failure toast. Kind 0 takes the scanned apps and drops system apps. If some app still has size
 * 0, it reloads the cache once, then folds in last-used times from usage stats and sorts the list.
 * Finally it hands the list to a new adapter and reveals the list views. Because it sets views
 * directly, Android requires it to run on the main thread.
 */
package app.handlers;

import android.app.Activity;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.AppsActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import app.adapter.AppListAdapter;
import apps.AppCacheLoader;
import apps.AppInfo;
import apps.AppScanner;
import apps.AppSortComparator;
import mine.lib.receivers.AppReceiver;

public final class AppLoadTask implements Runnable {
    public final int kind;
    public final Activity activity;

    public AppLoadTask(Activity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppsActivity appsActivity = (AppsActivity) this.activity;
                // System apps are removed through the iterator, which filters the list in place
                // without a ConcurrentModificationException.
                appsActivity.appList = AppScanner.getApps();
                Iterator it = appsActivity.appList.iterator();
                while (it.hasNext()) {
                    if (((AppInfo) it.next()).isSystemApp) {
                        it.remove();
                    }
                }
                // The size check is skipped for an empty list.
                if (appsActivity.appList.size() != 0) {
                    boolean hasUnsizedApp = false;
                    Iterator it2 = appsActivity.appList.iterator();
                    // Stops at the first app whose size is 0.
                    while (true) {
                        if (it2.hasNext()) {
                            if (((AppInfo) it2.next()).size == 0) {
                                hasUnsizedApp = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // Reload the list once some app has no size yet
                    if (hasUnsizedApp) {
                        AppCacheLoader.load((Context) appsActivity);
                        // The fresh list from AppScanner needs the same system-app filtering as
                        // the first one.
                        appsActivity.appList = AppScanner.getApps();
                        it = appsActivity.appList.iterator();
                        while (it.hasNext()) {
                            if (((AppInfo) it.next()).isSystemApp) {
                                it.remove();
                            }
                        }
                    }
                }
                // Usage stats are merged only on API 22 and up. Below that, each app keeps its
                // stored lastUsedTime.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    Map map;
                    UsageStatsManager usageStatsManager = (UsageStatsManager) appsActivity.getSystemService("usagestats");
                    long currentTimeMillis = System.currentTimeMillis();
                    // Usage stats of the last three years
                    long startTime = currentTimeMillis - 94608000000L;
                    // A missing service or a null result leaves every time untouched.
                    if (usageStatsManager != null) {
                        map = usageStatsManager.queryAndAggregateUsageStats(startTime, currentTimeMillis);
                    } else {
                        map = null;
                    }
                    if (map != null) {
                        for (AppInfo appInfo : appsActivity.appList) {
                            if (map.containsKey(appInfo.packageName)) {
                                long lastTimeUsed = ((UsageStats) map.get(appInfo.packageName)).getLastTimeUsed();
                                // Only a later time replaces the stored one, so lastUsedTime never
                                // moves backwards. For example, a stored 1000 and a usage value of
                                // 900 keep 1000.
                                if (lastTimeUsed > appInfo.lastUsedTime) {
                                    appInfo.lastUsedTime = lastTimeUsed;
                                }
                            }
                        }
                    }
                }
                // Sorting uses AppSortComparator mode 2 and runs after the merge, so any ordering
                // by lastUsedTime sees the merged values.
                Collections.sort(appsActivity.appList, new AppSortComparator(2));
                appsActivity.adapter = new AppListAdapter(appsActivity, appsActivity.appList);
                // The activity's receiver is registered with AppReceiver only after the adapter
                // exists.
                AppReceiver.addListener(appsActivity.receiver);
                // The loading view hides and the list views show.
                appsActivity.loadingView.setVisibility(View.GONE);
                appsActivity.listHeadView.setVisibility(View.VISIBLE);
                appsActivity.uninstallButton.setVisibility(View.VISIBLE);
                appsActivity.appListView.setVisibility(View.VISIBLE);
                appsActivity.appListView.setAdapter(appsActivity.adapter);
                // Item clicks go to whatever listener the activity holds in its loader field.
                appsActivity.appListView.setOnItemClickListener(appsActivity.loader);
                appsActivity.updateUi();
                return;
            default:
                Context context = this.activity;
                Toast.makeText(context, context.getString(R.string.VirusLibraryUpdateFailed), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
