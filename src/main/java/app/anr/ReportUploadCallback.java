/*
 * Receives the server's reply to an ANR report upload. When the reply counts as a success, it
 * deletes every CrashReport in the list given at construction; any other outcome leaves the files
 * on disk. Failures go to ErrorHandler.handle under AnrReportUploader's class.
 */
package app.anr;

import instrument.CrashReport;

import shield.ErrorHandler;

import java.util.Iterator;
import java.util.List;

import m7.GraphRequest;
import m7.GraphResponse;

import checks.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUploadCallback implements GraphRequest.Callback {
    /**
     * The sorted list of valid reports built by AnrReportUploader, held by reference, so the
     * callback works on that same list.
     */
    public final List validReports;

    public ReportUploadCallback(List validReports) {
        this.validReports = validReports;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        List validReports = this.validReports;
        // Checks the crash state shared with the uploader first; while it is set, nothing is
        // deleted.
        if (ErrorHandler.isCrashing(AnrReportUploader.class))
            return;
        try {
            Preconditions.checkNotNullParameter(validReports, "$validReports");
            try {
                Boolean success = null;
                // Reports stay on disk unless error is null and jsonObject holds success true. A
                // missing or non-boolean field throws JSONException, which is ignored.
                if (graphResponse.error == null) {
                    JSONObject jsonObject = graphResponse.jsonObject;
                    if (jsonObject != null) {
                        success = jsonObject.getBoolean("success");
                    }
                    if (Preconditions.areEqual(success, Boolean.TRUE)) {
                        Iterator iterator = validReports.iterator();
                        while (iterator.hasNext()) {
                            CrashReport crashReport = (CrashReport) iterator.next();
                            crashReport.delete();
                        }
                        // Returns right after the deletes; a false or absent success falls through
                        // and leaves every file in place.
                        return;
                    }
                }
            } catch (JSONException e) {
            }
        } catch (Throwable e) {
            ErrorHandler.handle(e, AnrReportUploader.class);
        }
    }
}
