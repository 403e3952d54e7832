/*
 * Carries out the Ignore choice from a threat card's popup. A flagged app is recorded in
 * RiskCounter.ignoredApps under its package name, a flagged file in RiskCounter.ignoredFiles under
 * its path, and an analytics event is logged only when the key is new. Either branch then lowers
 * its category count and the total risk count, rewrites the matching texts, and when no risks
 * remain hides the summary and tells the host activity to reset its result page. Finally the card
 * is hidden and the popup dismissed, which lets the popup's dismiss listener undo the window
 * dimming.
 */
package app.result;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import analytics.Analytics;
import app.antivirus.update.AppInfoItem;
import app.antivirus.update.RiskCounter;
import app.antivirus.update.ScanAppInfo;

import com.code.activity.AntivirusActivity;
import com.code.activity.FileScanActivity;
import com.code.app.MainApplication;

import java.util.HashMap;

public final class IgnoreActionListener implements View.OnClickListener {

    /**
     * Chooses between the app branch and the file branch; IgnorePopupClickListener passes the
     * card's isAppCard flag.
     */
    public final boolean isAppThreat;
    public final AppInfoItem threatItem;
    public final boolean fileHost;
    public final ScanSummary summary;
    public final TextView countView;
    public final Activity activity;
    public final TextView detailView;
    public final ScanAppInfo threatRecord;
    public final View cardView;
    public final PopupWindow popup;

    public IgnoreActionListener(
            boolean isAppThreat,
            AppInfoItem threatItem,
            boolean fileHost,
            ScanSummary summary,
            TextView countView,
            Activity activity,
            TextView detailView, ScanAppInfo threatRecord, View cardView, PopupWindow popup) {
        this.isAppThreat = isAppThreat;
        this.threatItem = threatItem;
        this.fileHost = fileHost;
        this.summary = summary;
        this.countView = countView;
        this.activity = activity;
        this.detailView = detailView;
        this.threatRecord = threatRecord;
        this.cardView = cardView;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {

        boolean appThreat = this.isAppThreat;
        AppInfoItem appItem = this.threatItem;
        boolean fileHost = this.fileHost;
        ScanSummary stats = this.summary;
        TextView countText = this.countView;
        Context ctx = this.activity;
        TextView detailText = this.detailView;
        ScanAppInfo record = this.threatRecord;
        View card = this.cardView;
        PopupWindow popupWindow = this.popup;

        if (appThreat) {
            HashMap<String, AppInfoItem> appMap =
                    RiskCounter.ignoredApps;
            // An already ignored package skips the put and the analytics event, but the counts
            // below are still lowered.
            boolean contains = appMap.containsKey(appItem.packageName);

            if (!contains) {
                appMap.put(appItem.packageName, appItem);

                Context appCtx = MainApplication.instance;
                String pkg = appItem.packageName;
                Boolean yes = Boolean.TRUE;

                Analytics.put(
                        appCtx, "f_sw_ap", pkg, yes, yes
                );
            }

            // fileHost picks the view to update. True writes countView and never hides the
            // category. False hides categoryView once the count reaches zero and otherwise writes
            // detailView.
            if (fileHost) {
                // Example: with malwareCount 3, the count becomes 2 and countView shows the
                // malware text formatted with 2.
                stats.malwareCount--;
                countText.setText(
                        ctx.getString(
                                R.string.MalwarePlusNum,
                                stats.malwareCount
                        )
                );
            } else {
                stats.malwareCount--;

                // Reaching zero hides the category without rewriting its text, so detailView keeps
                // its previous number.
                if (stats.malwareCount <= 0) {
                    stats.categoryView.setVisibility(View.GONE);
                } else {
                    detailText.setText(
                            ctx.getString(
                                    R.string.MalwarePlusNum,
                                    stats.malwareCount
                            )
                    );
                }
            }

            // The total is rewritten before the zero check, so at 1 the text is set to 0 even
            // though the summary is then hidden.
            stats.riskCount--;
            stats.riskCountText.setText(
                    ctx.getString(
                            R.string.ManyRisksFound,
                            stats.riskCount
                    )
            );

            if (stats.riskCount <= 0) {
                // The emptied list makes way for the host's result.
                stats.hide();

                // The two instanceof checks are independent; an activity of neither type only gets
                // stats.hide().
                if (ctx instanceof AntivirusActivity) {
                    AntivirusActivity av = (AntivirusActivity) ctx;
                    av.resultPage.reset();
                    av.showSafeState();
                }

                if (ctx instanceof FileScanActivity) {
                    FileScanActivity fs = (FileScanActivity) ctx;
                    fs.resultPage.reset();
                    fs.showScanningState();
                }
            }

        } else {
            HashMap<String, ScanAppInfo> fileMap =
                    RiskCounter.ignoredFiles;
            // Files are keyed by path, so two records with the same path count as one ignored
            // entry; a repeat skips only the put and analytics.
            boolean contains = fileMap.containsKey(record.path);
            if (!contains) {
                fileMap.put(record.path, record);

                Context appCtx = MainApplication.instance;
                String path = record.path;
                Boolean yes = Boolean.TRUE;

                Analytics.put(
                        appCtx, "f_sw_ak", path, yes, yes
                );
            }

            // The file branch reverses the app branch: true hides the category at zero and
            // otherwise writes detailView, false always writes countView.
            if (fileHost) {
                stats.virusCount--;

                if (stats.virusCount <= 0) {
                    stats.categoryView.setVisibility(View.GONE);
                } else {
                    detailText.setText(
                            ctx.getString(
                                    R.string.VirusPlusNum,
                                    stats.virusCount
                            )
                    );
                }
            } else {
                stats.virusCount--;
                countText.setText(
                        ctx.getString(
                                R.string.VirusPlusNum,
                                stats.virusCount
                        )
                );
            }

            // Same total update as the app branch; e.g. riskCount 1 drops to 0 and triggers the
            // reset below.
            stats.riskCount--;
            stats.riskCountText.setText(
                    ctx.getString(
                            R.string.ManyRisksFound,
                            stats.riskCount
                    )
            );

            if (stats.riskCount <= 0) {
                // The emptied list makes way for the host's result.
                stats.hide();

                // AntivirusActivity shows its safe state, while FileScanActivity goes to its
                // scanning state.
                if (ctx instanceof AntivirusActivity) {
                    AntivirusActivity av = (AntivirusActivity) ctx;
                    av.resultPage.reset();
                    av.showSafeState();
                }

                if (ctx instanceof FileScanActivity) {
                    FileScanActivity fs = (FileScanActivity) ctx;
                    fs.resultPage.reset();
                    fs.showScanningState();
                }
            }
        }

        // Runs in both branches, after the counts, so the card disappears even when the key was
        // already ignored.
        card.setVisibility(View.GONE);
        // Dismissing fires the WindowRestoreListener set by IgnorePopupClickListener, restoring
        // the window alpha and clearing the dim flag.
        popupWindow.dismiss();
    }
}
