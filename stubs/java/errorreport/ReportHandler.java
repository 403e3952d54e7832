// Stand-in for an ad SDK's error-report handler state, read by the dead AdLoadCallback branch.
package errorreport;

public final class ReportHandler {
    public static int state;
}
