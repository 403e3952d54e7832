/*
 * Orders either CrashReports or Files, depending on kind. byTimestamp (kind 0) delegates to
 * CrashReport.compareTo, and byFileName (kind 1, and any other kind through default) sorts files
 * by name in descending order.
 */
package app.anr;

import instrument.CrashReport;

import shield.ErrorHandler;

import java.io.File;
import java.util.Comparator;

import checks.Preconditions;

public final class ReportComparator implements Comparator {
    public static final ReportComparator byTimestamp = new ReportComparator(0);
    public static final ReportComparator byFileName = new ReportComparator(1);

    public final int kind;

    public ReportComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0: {
                CrashReport firstReport = (CrashReport) first;
                CrashReport secondReport = (CrashReport) second;

                // Guarded by AnrReportUploader's crash state, not this class's; while it is set,
                // or when compareTo throws, the pair counts as equal.
                boolean crashed = ErrorHandler.isCrashing(AnrReportUploader.class);
                if (!crashed) {
                    try {
                        Preconditions.checkNotNullExpression(secondReport, "o2");
                        return firstReport.compareTo(secondReport);
                    } catch (Throwable e) {
                        ErrorHandler.handle(e, AnrReportUploader.class);
                        return 0;
                    }
                }
                return 0;
            }
            default:
            case 1: {
                File firstFile = (File) first;
                File secondFile = (File) second;

                // The reversed operands give descending order: "anr_1" against "anr_2" returns a
                // positive value, so "anr_2" comes first.
                return secondFile.getName().compareTo(firstFile.getName());
            }
        }
    }
}
