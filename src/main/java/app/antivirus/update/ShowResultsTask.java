package app.antivirus.update;

import com.code.activity.FileScanActivity;

import feature.ApkFeatureType;
import app.result.ScanSummary;

import java.util.List;

/**
 * Installs a FILE_SCAN ScanSummary built from the app and file risk lists as the activity's
 * scanSummary, then starts it.
 */
public final class ShowResultsTask implements Runnable {

    public final FileScanActivity activity;
    public final List appList;
    public final List fileList;

    public void run() {
        final FileScanActivity fileScanActivity = this.activity;
        final List appList = this.appList;
        final List fileList = this.fileList;
        fileScanActivity.scanSummary = new ScanSummary(fileScanActivity, ApkFeatureType.FILE_SCAN, appList, fileList);
        fileScanActivity.showScanSummary();
    }

    public ShowResultsTask(FileScanActivity activity, List appList, List fileList) {
        this.activity = activity;
        this.appList = appList;
        this.fileList = fileList;
    }
}
