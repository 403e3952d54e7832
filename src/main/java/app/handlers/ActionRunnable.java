/*
 * One Runnable class covers several unrelated jobs, chosen by the kind passed with the target.
 * These are a send-success toast, relaunching the permission settings screen, leaving the usage
 * screen for its target class, showing the antivirus result, and reading the advertising ID into
 * AdConfig. Any other kind hands the target to com.facebook.internal.k_2.g. Each branch casts the
 * target to the type it expects, so the caller must pair kind and target.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.AntivirusActivity;
import com.code.activity.PermissionSettingActivity;
import com.code.activity.UsageActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import ads.AdConfig;
import analytics.Analytics;
import app.antivirus.update.RiskCounter;
import app.result.ScanSummary;
import navigation.ActivityNavigator;
import scan.ScanTimestamps;
import feature.ApkFeatureType;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Boxed default for the tracking-status value that case 4 writes.
        Integer zero = 0;
        switch (kind) {
            case 0:
                Toast.makeText(((FeedbackCallback) this.target).context, R.string.send_success, Toast.LENGTH_SHORT).show();
                return;
            case 1: {
                PermissionSettingActivity permissionSettingActivity = (PermissionSettingActivity) this.target;
                // The pending check is cancelled with cancel(true) before the screen is
                // relaunched.
                permissionSettingActivity.pendingCheck.cancel(true);
                ActivityNavigator.relaunch(permissionSettingActivity, PermissionSettingActivity.class);
                return;
            }
            case 2: {
                UsageActivity usageActivity = (UsageActivity) this.target;
                usageActivity.cancelCheck();
                usageActivity.startActivity(new Intent(usageActivity, usageActivity.targetClass));
                usageActivity.finish();
                return;
            }
            case 3: {
                AntivirusActivity antivirusActivity = (AntivirusActivity) this.target;
                // When risks are found, the summary is built from RiskCounter's apps and files and
                // the body is hidden for the scan view. Otherwise the safe state shows.
                if (RiskCounter.hasRisks()) {
                    antivirusActivity.isSafe = false;
                    antivirusActivity.scanSummary = new ScanSummary(antivirusActivity, ApkFeatureType.ANTIVIRUS, RiskCounter.getRiskApps(), RiskCounter.getRiskFiles());
                    antivirusActivity.hideBodyAndScan();
                } else {
                    antivirusActivity.isSafe = true;
                    antivirusActivity.showSafeState();
                }
                return;
            }
            case 4: {
                Context context = (Context) this.target;
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    AdConfig.advertisingId = info.getId();
                    // 1 XOR the flag gives 1 when ad tracking is not limited and 0 when it is
                    // limited. The catch sets 2 when the info cannot be read, and advertisingId
                    // keeps its earlier value in that case.
                    AdConfig.trackingStatus = 1 ^ (info.isLimitAdTrackingEnabled() ? 1 : 0);
                } catch (Exception e) {
                    AdConfig.trackingStatus = 2;
                } finally {
                    Analytics.putValue(context, "f_dd", "k_dd", AdConfig.advertisingId, "");
                    Analytics.putValue(context, "f_dd", "k_sts", AdConfig.trackingStatus, zero);
                    ScanTimestamps.update();
                }
                return;
            }
            default:
                com.facebook.internal.k_2.g((com.facebook.internal.k_2) this.target);
                return;
        }
    }
}
