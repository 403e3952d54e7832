/*
 * Collects ANR report files from the reports directory and loads each one as a CrashReport. It
 * keeps those whose isValid is true, sorts them with ReportComparator.byTimestamp, and sends at
 * most the first five as a JSONArray under "anr_reports" through CrashUtils.sendReports. The
 * ReportUploadCallback is given the whole sorted list and acts on the server's answer. Nothing is
 * sent while Utility.isDataProcessingRestricted is true, and any Throwable goes to
 * ErrorHandler.handle.
 */
package app.anr;

import instrument.CrashFileFilter;
import instrument.CrashReport;
import instrument.CrashUtils;

import com.facebook.internal.Utility;

import shield.ErrorHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

import collections.CollectionUtils;
import collections.IntIterator;
import collections.Ranges;

public final class AnrReportUploader {
    public static final AnrReportUploader instance;
    public static final AtomicBoolean uploading;

    public static final void uploadAnrReports() {
        if (ErrorHandler.isCrashing(AnrReportUploader.class))
            return;

        try {
            if (Utility.isDataProcessingRestricted())
                return;

            File dir = CrashUtils.getReportsDirectory();
            // A missing directory and a null from listFiles (not a directory, or an I/O error)
            // both end as an empty array, so the rest runs with zero reports.
            File anrFiles[] = dir == null ? new File[0] : (dir.listFiles(CrashFileFilter.ANR_FILTER));

            if (anrFiles == null)
                anrFiles = new File[0];

            ArrayList anrReports = new ArrayList(anrFiles.length);
            for (File anr : anrFiles) {
                CrashReport report = CrashReport.Factory.load(anr);
                anrReports.add(report);
            }

            Collection validReports = new ArrayList();
            Iterator validReportsIter = anrReports.iterator();
            while (validReportsIter.hasNext()) {
                Object valueT = validReportsIter.next();
                CrashReport report = (CrashReport) valueT;
                if (report.isValid())
                    validReports.add(valueT);
            }
            // Order comes from CrashReport.compareTo through the comparator; a pair whose
            // comparison throws is treated as equal.
            List validReportsList = CollectionUtils.sortedWith(validReports, ReportComparator.byTimestamp);

            JSONArray reportsArray = new JSONArray();

            // Send at most five reports
            Iterator indexIter = Ranges.until(0, Math.min(validReportsList.size(), 5)).iterator();
            while (indexIter.hasNext()) {
                // nextInt needs the range's iterator to be an IntIterator, or the cast throws into
                // the catch below; min caps the count, so 8 valid reports give five entries and 3
                // give three.
                int index = ((IntIterator) indexIter).nextInt();
                reportsArray.put(validReportsList.get(index));
            }

            CrashUtils.sendReports("anr_reports", reportsArray, new ReportUploadCallback(validReportsList));
        } catch (Throwable e) {
            ErrorHandler.handle(e, AnrReportUploader.class);
        }
    }

    static {
        AnrReportUploader uploader = new AnrReportUploader();
        instance = uploader;
        uploading = new AtomicBoolean(false);
    }
}
