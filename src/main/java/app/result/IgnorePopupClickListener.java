/*
 * Opens the small Ignore popup when the card's more icon is tapped. Each click inflates a fresh
 * PopupWindow, wires its ignore text to an IgnoreActionListener that gets the card's views,
 * summary and the popup itself, shows the popup below the anchor and dims the activity window. The
 * dimming is undone by a WindowRestoreListener run on dismiss, whether the popup closes through
 * the ignore action or a tap outside.
 */
package app.result;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.antivirus.update.AppInfoItem;
import app.antivirus.update.ScanAppInfo;

public final class IgnorePopupClickListener implements View.OnClickListener {

    public final ScanAppInfo threatRecord;
    public final ScanSummary summary;
    public final AppInfoItem threatItem;
    public final ThreatCardFactory cardHolder;
    /**
     * The view the popup drops down from; createCard passes the card's more icon.
     */
    public final View anchorView;
    public final boolean isAppThreat;
    public final View cardView;
    public final boolean fileHost;
    public final TextView titleView;
    public final TextView explainView;

    public IgnorePopupClickListener(
            ThreatCardFactory cardHolder,
            View anchorView,
            AppInfoItem threatItem,
            ScanAppInfo threatRecord,
            boolean isAppThreat,
            View cardView,
            boolean fileHost,
            TextView titleView,
            TextView explainView,
            ScanSummary summary) {

        this.cardHolder = cardHolder;
        this.anchorView = anchorView;
        this.threatItem = threatItem;
        this.threatRecord = threatRecord;
        this.isAppThreat = isAppThreat;
        this.cardView = cardView;
        this.fileHost = fileHost;
        this.titleView = titleView;
        this.explainView = explainView;
        this.summary = summary;
    }

    @Override
    public final void onClick(View view) {
        ThreatCardFactory holder = this.cardHolder;
        View anchor = this.anchorView;
        AppInfoItem item = this.threatItem;
        ScanAppInfo info = this.threatRecord;
        boolean appThreat = this.isAppThreat;
        View card = this.cardView;
        boolean fileHost = this.fileHost;
        TextView title = this.titleView;
        TextView explain = this.explainView;
        ScanSummary currentSummary = this.summary;
        // The popup, its inflated layout and the window to dim all come from the factory's
        // activity.
        Activity activityCtx = holder.activity;
        Window window = activityCtx.getWindow();
        PopupWindow popupWindow = new PopupWindow(activityCtx);
        View contentView = activityCtx.getLayoutInflater().inflate(R.layout.common_result_ignore_popup, null);
        popupWindow.setContentView(contentView);

        View ignoreText = contentView.findViewById(
                R.id.common_result_malware_card_ignore_text);
        // The popup itself goes in so the action can dismiss it after hiding the card.
        ignoreText.setOnClickListener(new IgnoreActionListener(
                appThreat, item, fileHost,
                currentSummary, title, activityCtx,
                explain, info, card, popupWindow
        ));

        popupWindow.setOnDismissListener(new WindowRestoreListener(window));
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside touch lets a tap outside close the popup
        // and fire the dismiss listener.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setElevation(5);
        popupWindow.setOutsideTouchable(true);

        // Attributes are read after showing, from the activity window rather than the popup.
        popupWindow.showAsDropDown(anchor);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Dim the activity while the popup is shown
        layoutParams.alpha = 0.8f;
        // WindowRestoreListener clears the flag and resets alpha to 1.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The alpha and dim flag take effect only once the changed attributes are written back
        // here.
        window.setAttributes(layoutParams);
    }
}
