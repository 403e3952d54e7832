package app.result;

import android.view.View;
import android.widget.TextView;

import app.antivirus.update.DeleteDialog;
import app.antivirus.update.ScanAppInfo;

/**
 * Continue button of the delete dialog. Here isAppThreat becomes removeThreat's isAppCard,
 * titleView becomes its countView and explainView its detailView.
 */
public final class ConfirmDeleteListener implements View.OnClickListener {

    public final ThreatCardFactory cardHolder;
    public final ScanAppInfo threatRecord;
    public final View cardView;
    public final boolean isAppThreat;
    public final ScanSummary summary;
    public final TextView titleView;
    public final TextView explainView;
    public final DeleteDialog confirmDialog;

    public ConfirmDeleteListener(
            ThreatCardFactory cardHolder,
            ScanAppInfo threatRecord,
            View cardView,
            boolean isAppThreat,
            ScanSummary summary,
            TextView titleView,
            TextView explainView,
            DeleteDialog confirmDialog) {

        this.cardHolder = cardHolder;
        this.threatRecord = threatRecord;
        this.cardView = cardView;
        this.isAppThreat = isAppThreat;
        this.summary = summary;
        this.titleView = titleView;
        this.explainView = explainView;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        ThreatCardFactory.removeThreat(cardHolder, threatRecord, cardView, isAppThreat, summary, titleView, explainView, confirmDialog);
    }
}
