// Stand-in for an ad SDK's error report built from a message; the time is taken when it is made.
package reportdata;

public final class ReportData {
    public final String message;
    public final Long timestamp;
    public final String fileName;

    public ReportData(String message) {
        this.message = message;
        this.timestamp = System.currentTimeMillis();
        this.fileName = "report_" + this.timestamp + ".json";
    }

    @Override
    public String toString() {
        return "{\"message\":" + org.json.JSONObject.quote(String.valueOf(this.message))
                + ",\"timestamp\":" + this.timestamp + "}";
    }
}
