package app.result;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.antivirus.update.AppInfoItem;
import app.antivirus.update.RiskCounter;
import app.antivirus.update.ScanAppInfo;
import app.dynamite.DynamiteLoader;

import com.code.activity.AntivirusActivity;
import com.code.activity.FileScanActivity;

import java.io.File;
import java.util.List;

import feature.ApkFeatureType;

/**
 * The red risks list a scan ends on when it found something: the total, the infected apps
 * (malware) and the infected files (viruses), one ThreatCardFactory card each. It takes the place
 * of the result page in the host's layout. The cards lower the counts here as risks are ignored or
 * deleted, and switch the host to its safe state at zero.
 */
public final class ScanSummary {
    public final Activity activity;
    public final ApkFeatureType type;
    public final List<AppInfoItem> apps;
    public final List<ScanAppInfo> files;
    public int virusCount;
    public int malwareCount;
    public int riskCount;
    public TextView riskCountText;
    /**
     * The category the cards hide once it is empty: the apps on the antivirus screen, the files on
     * the file scan screen.
     */
    public View categoryView;
    public View rootView;

    /**
     * Null lists stand for the current risks of RiskCounter.
     */
    public ScanSummary(Activity activity, ApkFeatureType type, List<AppInfoItem> apps, List<ScanAppInfo> files) {
        this.activity = activity;
        this.type = type;
        this.apps = apps != null ? apps : RiskCounter.getRiskApps();
        this.files = files != null ? files : RiskCounter.getRiskFiles();
    }

    /**
     * The hosts build a new summary each time they come back to the list, so an earlier one is
     * taken out of the layout first.
     */
    public final void show() {
        if (rootView == null) {
            View resultRoot = activity.findViewById(R.id.common_result_root);
            ViewGroup parent = (ViewGroup) resultRoot.getParent();
            View old = parent.findViewById(R.id.risk_list_root);
            if (old != null) {
                parent.removeView(old);
            }
            rootView = LayoutInflater.from(activity).inflate(R.layout.common_result_risks, parent, false);
            parent.addView(rootView, parent.indexOfChild(resultRoot) + 1);
            build();
            // A scan that found risks is a finished scan too: the home shield shows its count
            // only after a recent one.
            DynamiteLoader.recordUpdateTime(activity, type);
        }
        rootView.setVisibility(View.VISIBLE);
        // The whitelist button opens the whitelist once a result is there.
        View moreButton = activity.findViewById(R.id.common_title_more);
        if (moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);
        }
        if (activity instanceof AntivirusActivity) {
            ((AntivirusActivity) activity).hasResult = true;
        }
        if (activity instanceof FileScanActivity) {
            ((FileScanActivity) activity).isActive = true;
        }
    }

    public final void start() {
        show();
    }

    public final void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public final void build() {
        malwareCount = apps.size();
        virusCount = files.size();
        riskCount = malwareCount + virusCount;
        riskCountText = rootView.findViewById(R.id.risk_list_count_text);
        riskCountText.setText(activity.getString(R.string.ManyRisksFound, riskCount));

        View malwareCategory = rootView.findViewById(R.id.risk_list_malware_category);
        View virusCategory = rootView.findViewById(R.id.risk_list_virus_category);
        TextView malwareNum = rootView.findViewById(R.id.risk_list_malware_num);
        TextView virusNum = rootView.findViewById(R.id.risk_list_virus_num);
        malwareNum.setText(activity.getString(R.string.MalwarePlusNum, malwareCount));
        virusNum.setText(activity.getString(R.string.VirusPlusNum, virusCount));
        malwareCategory.setVisibility(malwareCount > 0 ? View.VISIBLE : View.GONE);
        virusCategory.setVisibility(virusCount > 0 ? View.VISIBLE : View.GONE);

        // The card flag picks the hiding category: false hides the apps at zero, true the files.
        // Both count views of a card are its own category's count, so whichever one the card
        // writes is right.
        boolean fileHost = type == ApkFeatureType.FILE_SCAN;
        categoryView = fileHost ? virusCategory : malwareCategory;

        LinearLayout malwareCards = rootView.findViewById(R.id.risk_list_malware_cards);
        for (AppInfoItem app : apps) {
            ThreatCardFactory factory = new ThreatCardFactory(activity, app.label, app.icon, R.string.Open);
            malwareCards.addView(factory.createCard(malwareCards, true, fileHost, app, null, malwareNum, malwareNum, this));
        }
        LinearLayout virusCards = rootView.findViewById(R.id.risk_list_virus_cards);
        for (ScanAppInfo file : files) {
            ThreatCardFactory factory = new ThreatCardFactory(activity, new File(file.path).getName(), null, R.string.Delete);
            virusCards.addView(factory.createCard(virusCards, false, fileHost, null, file, virusNum, virusNum, this));
        }

        // Only the antivirus screen goes on to a file scan from here; it handles the click.
        View fileScanButton = rootView.findViewById(R.id.common_danger_file_scan_btn);
        if (activity instanceof AntivirusActivity) {
            fileScanButton.setOnClickListener((AntivirusActivity) activity);
        } else {
            fileScanButton.setVisibility(View.GONE);
        }
    }
}
