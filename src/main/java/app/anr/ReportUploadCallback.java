package app.anr;

import instrument.CrashReport;

import shield.ErrorHandler;

import java.util.Iterator;
import java.util.List;

import m7.b0;
import m7.v_2;

import checks.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the upload response for a batch; reports are deleted only on an explicit success.
 */
public final class ReportUploadCallback implements v_2.b_2 {
    public final List validReports;

    public ReportUploadCallback(List validReports) {
        this.validReports = validReports;
    }

    @Override
    public final void b(b0 graphResponse) {
        List validReports = this.validReports;
        if (ErrorHandler.isCrashing(AnrReportUploader.class))
            return;
        try {
            Preconditions.checkNotNullParameter(validReports, "$validReports");
            try {
                Boolean success = null;
                // Reports stay on disk unless c is null and d holds success true. A missing or
                // non-boolean field throws JSONException, which is ignored.
                if (graphResponse.c == null) {
                    JSONObject jsonObject = graphResponse.d;
                    if (jsonObject != null) {
                        success = jsonObject.getBoolean("success");
                    }
                    if (Preconditions.areEqual(success, Boolean.TRUE)) {
                        Iterator iterator = validReports.iterator();
                        while (iterator.hasNext()) {
                            CrashReport crashReport = (CrashReport) iterator.next();
                            crashReport.delete();
                        }
                        return;
                    }
                }
            } catch (JSONException e) {
            }
        } catch (Throwable e) {
            // Other throwables go to ErrorHandler under the uploader class, which makes later
            // callbacks return at once.
            ErrorHandler.handle(e, AnrReportUploader.class);
        }
    }
}
