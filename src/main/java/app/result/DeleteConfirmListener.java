/*
 * Handles the delete button of a file threat card by building and showing a confirmation dialog
 * instead of deleting at once. Continue gets a ConfirmDeleteListener holding the same captured
 * values plus the dialog, so the removal itself happens in ThreatCardFactory.removeThreat.
 */
package app.result;

import android.view.View;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.antivirus.update.DeleteDialog;
import app.antivirus.update.ScanAppInfo;

import java.util.Objects;

public final class DeleteConfirmListener implements View.OnClickListener {

    public final ThreatCardFactory cardHolder;
    public final ScanAppInfo threatRecord;
    public final TextView titleView;
    public final View cardView;
    public final boolean fileHost;
    public final ScanSummary summary;
    public final TextView explainView;

    public DeleteConfirmListener(
            ThreatCardFactory cardHolder,
            ScanAppInfo threatRecord,
            View cardView,
            boolean fileHost,
            ScanSummary summary,
            TextView titleView,
            TextView explainView) {

        this.cardHolder = cardHolder;
        this.threatRecord = threatRecord;
        this.cardView = cardView;
        this.fileHost = fileHost;
        this.summary = summary;
        this.titleView = titleView;
        this.explainView = explainView;
    }

    @Override
    public final void onClick(View view) {

        ThreatCardFactory holder = cardHolder;
        ScanAppInfo record = threatRecord;
        View cardContainer = cardView;
        boolean onFileHost = fileHost;
        ScanSummary summaryInfo = summary;
        TextView titleTv = titleView;
        TextView explainTv = explainView;

        // Fails with a NullPointerException before any dialog is built if no factory was given,
        // since the activity and its strings are read from it.
        Objects.requireNonNull(holder);

        DeleteDialog dialog = new DeleteDialog(holder.activity);
        dialog.titleText = holder.activity.getString(R.string.Attention);
        dialog.messageText = holder.activity.getString(R.string.DeleteAlert);

        String cancelLabel = holder.activity.getString(R.string.Cancel);
        // Kind 0 makes DispatchClickListener cast its target to DeleteDialog and dismiss it, so
        // Cancel only closes the dialog and changes nothing else.
        DispatchClickListener cancelAction = new DispatchClickListener(dialog, 0);

        dialog.cancelText = cancelLabel;
        dialog.cancelListener = cancelAction;

        String confirmLabel = holder.activity.getString(R.string.Continue);
        // The dialog is passed in so removeThreat can close it after a successful delete.
        ConfirmDeleteListener confirmAction = new ConfirmDeleteListener(holder, record, cardContainer, onFileHost, summaryInfo, titleTv, explainTv, dialog);

        dialog.confirmText = confirmLabel;
        dialog.confirmListener = confirmAction;
        dialog.show();
    }
}
