package post;

import app.antivirus.update.RiskCounter;
import app.antivirus.update.ShowResultsTask;

import com.code.activity.FileScanActivity;

/**
 * Ends the file scan screen: the progress shows 100, then either the risks list or the result page.
 * The kind is passed by every caller and has only this one meaning.
 */
public final class FinishTask implements Runnable {
    public final FileScanActivity activity;
    public final int kind;

    public FinishTask(FileScanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.setPercent(100);
        if (RiskCounter.hasRisks()) {
            new ShowResultsTask(activity, RiskCounter.getRiskApps(), RiskCounter.getRiskFiles()).run();
        } else {
            activity.showScanningState();
        }
    }
}
