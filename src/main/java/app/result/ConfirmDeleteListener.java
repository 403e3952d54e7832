/*
 * Runs the file delete once the user taps Continue in the confirmation dialog. onClick forwards
 * every captured value to ThreatCardFactory.removeThreat, which checks storage access before
 * deleting the file's records and lowering the counts.
 */
package app.result;

import android.view.View;
import android.widget.TextView;

import app.antivirus.update.DeleteDialog;
import app.antivirus.update.ScanAppInfo;

/**
 * Continue button of the delete dialog. Here titleView becomes removeThreat's countView and
 * explainView its detailView.
 */
public final class ConfirmDeleteListener implements View.OnClickListener {

    public final ThreatCardFactory cardHolder;
    public final ScanAppInfo threatRecord;
    public final View cardView;
    public final boolean fileHost;
    public final ScanSummary summary;
    public final TextView titleView;
    public final TextView explainView;
    /**
     * The dialog this listener belongs to; removeThreat dismisses it only after the delete goes
     * ahead.
     */
    public final DeleteDialog confirmDialog;

    public ConfirmDeleteListener(
            ThreatCardFactory cardHolder,
            ScanAppInfo threatRecord,
            View cardView,
            boolean fileHost,
            ScanSummary summary,
            TextView titleView,
            TextView explainView,
            DeleteDialog confirmDialog) {

        this.cardHolder = cardHolder;
        this.threatRecord = threatRecord;
        this.cardView = cardView;
        this.fileHost = fileHost;
        this.summary = summary;
        this.titleView = titleView;
        this.explainView = explainView;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        // Without storage access removeThreat shows a toast and returns early, so the dialog stays
        // open and the card remains.
        ThreatCardFactory.removeThreat(cardHolder, threatRecord, cardView, fileHost, summary, titleView, explainView, confirmDialog);
    }
}
