/*
 * Builds the threat cards on a scan result screen and performs the delete for flagged files.
 * createCard inflates one card per app or file, fills it from the item, and wires the more icon to
 * IgnorePopupClickListener and the action button to OpenAppListener for apps or
 * DeleteConfirmListener for files. Those listeners share the card view, the ScanSummary and the
 * two count texts, and removeThreat, reached through the delete dialog, lowers the same counters
 * the ignore path lowers. When the total risk count reaches zero, both paths hide the summary and
 * send the host activity to its next state.
 */
package app.result;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.antivirus.update.AppInfoItem;
import app.antivirus.update.DeleteDialog;
import app.antivirus.update.RiskCounter;
import app.antivirus.update.ScanAppInfo;
import app.cleaner.CacheCleaner;
import apk.ApkIconCache;
import app.permission.PermissionChecker;

import com.code.activity.AntivirusActivity;
import com.code.activity.FileScanActivity;
import com.code.app.MainApplication;

import java.util.Objects;

public final class ThreatCardFactory {

    public final Activity activity;
    public final Drawable icon;
    public String title;
    /**
     * A string resource id, passed to Button.setText(int).
     */
    public final int buttonLabel;
    /**
     * Only the first entry is checked, by removeThreat on versions below Android 11.
     */
    public String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    public ThreatCardFactory(Activity activity, String title, Drawable icon, int buttonLabel) {
        this.activity = activity;
        this.icon = icon;
        this.buttonLabel = buttonLabel;
        this.title = title;
    }

    /**
     * Deletes one flagged file's records after storage access is confirmed. Without access it
     * shows a toast and returns before any change, leaving the card, counts and dialog as they
     * were.
     */
    public static void removeThreat(ThreatCardFactory holder, ScanAppInfo record, View card, boolean fileHost, ScanSummary stats, TextView countView, TextView detailView, DeleteDialog dialog) {
        Objects.requireNonNull(holder);
        // From Android 11 all-files access is required; older versions need the write permission
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Toast.makeText(holder.activity, holder.activity.getString(R.string.Permissions_Request_Access_File_Text, holder.activity.getString(com.ironsource.sdk.mediation.R.string.app_name)), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Activity activity = holder.activity;
            if (PermissionChecker.check(activity, holder.permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, activity.getString(R.string.Permissions_Request_Access_File_Text, activity.getString(com.ironsource.sdk.mediation.R.string.app_name)), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // ApkIconCache and CacheCleaner get the file's path, while RiskCounter.fileRisks has the
        // record itself removed.
        ApkIconCache.remove(record.path);
        card.setVisibility(View.GONE);
        RiskCounter.fileRisks.remove(record);
        CacheCleaner.remove(MainApplication.instance, record.path);
        // fileHost picks the view. True hides categoryView at zero and otherwise writes
        // countView. False always writes detailView, even when the count is zero.
        if (fileHost) {
            stats.virusCount--;
            if (stats.virusCount <= 0) {
                stats.categoryView.setVisibility(View.GONE);
            } else {
                countView.setText(holder.activity.getString(R.string.VirusPlusNum, Integer.valueOf(stats.virusCount)));
            }
        } else {
            stats.virusCount--;
            detailView.setText(holder.activity.getString(R.string.VirusPlusNum, Integer.valueOf(stats.virusCount)));
        }
        // The total drops by one for every deleted file, e.g. riskCount 2 becomes 1 and the risk
        // text is rewritten with 1.
        stats.riskCount--;
        stats.riskCountText.setText(holder.activity.getString(R.string.ManyRisksFound, Integer.valueOf(stats.riskCount)));
        // Dismissed before the empty-list check, so the dialog is gone before the host switches
        // state.
        dialog.dismiss();
        if (stats.riskCount <= 0) {
            // The emptied list makes way for the host's result.
            stats.hide();
            if (holder.activity instanceof AntivirusActivity) {
                ((AntivirusActivity) holder.activity).resultPage.reset();
                ((AntivirusActivity) holder.activity).showSafeState();
            }
            if (holder.activity instanceof FileScanActivity) {
                ((FileScanActivity) holder.activity).resultPage.reset();
                ((FileScanActivity) holder.activity).showScanningState();
            }
        }
    }

    /**
     * Inflates with attachToRoot false, so container only supplies layout params and the card
     * comes back unattached.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "StringFormatInvalid"})
    public final View createCard(
            ViewGroup container,
            boolean isAppCard,
            boolean fileHost,
            AppInfoItem appItem,
            ScanAppInfo fileItem,
            TextView countView,
            TextView detailView,
            ScanSummary stats) {

        ThreatCardFactory factory = this;
        ViewGroup parent = container;
        boolean appCard = isAppCard;
        AppInfoItem appInfo = appItem;
        ScanAppInfo fileInfo = fileItem;
        TextView countTv = countView;

        LayoutInflater inflater = LayoutInflater.from(factory.activity);
        View rootView = inflater.inflate(R.layout.common_result_malwares_card, parent, false);

        ImageView iconView = rootView.findViewById(R.id.malwares_card_icon);
        // Every card starts with the factory's icon; file cards replace it below.
        iconView.setImageDrawable(factory.icon);

        TextView titleTv = rootView.findViewById(R.id.malwares_card_title_text);
        titleTv.setText(factory.title);

        View expandTv = rootView.findViewById(R.id.common_result_malware_card_title_img_more);
        ImageView apkTag = rootView.findViewById(R.id.malwares_card_apk_tag);
        TextView infoTv = rootView.findViewById(R.id.common_result_malwares_explain_Text);

        // The card's count and detail views pass straight through to IgnoreActionListener as
        // countView and detailView.
        IgnorePopupClickListener ignoreListener = new IgnorePopupClickListener(
                factory,
                expandTv,
                appInfo,
                fileInfo,
                appCard,
                rootView,
                fileHost,
                countTv,
                detailView,
                stats
        );
        expandTv.setOnClickListener(ignoreListener);

        Button actionButton = rootView.findViewById(R.id.malwares_card_btn);
        actionButton.setText(factory.buttonLabel);

        if (appCard) {
            // Only the text before the first slash is shown, e.g. a name "Trojan/Agent" shows
            // "Trojan"; a name without a slash is shown whole.
            String[] nameParts = appInfo.virusName.split("/");
            TextView permTv = rootView.findViewById(R.id.malwares_card_sensitive_permission_text);
            permTv.setText(nameParts[0]);

            infoTv.setText(appInfo.description);

            apkTag.setVisibility(View.GONE);
            actionButton.setOnClickListener(new OpenAppListener(factory, appInfo));
        } else {
            String[] parts = fileInfo.virusName.split("/");
            TextView permTv2 = rootView.findViewById(R.id.malwares_card_sensitive_permission_text);
            permTv2.setText(parts[0]);

            // Falls back to the default danger icon when no icon can be loaded for the path.
            Drawable apkIcon = ApkIconCache.loadIcon(factory.activity, fileInfo.path);
            if (apkIcon == null) {
                apkIcon = MainApplication.instance.getDrawable(R.drawable.common_danger_apk_default_icon);
            }
            iconView.setImageDrawable(apkIcon);

            infoTv.setText(fileInfo.description);
            apkTag.setVisibility(View.VISIBLE);
            // detailView and countTv go in as titleView and explainView in this order, reaching
            // removeThreat as countView and detailView, so deleting a file updates the same text
            // that ignoring it would for the same fileHost.
            actionButton.setOnClickListener(new DeleteConfirmListener(factory, fileInfo, rootView, fileHost, stats, detailView, countTv));
        }
        return rootView;
    }
}
