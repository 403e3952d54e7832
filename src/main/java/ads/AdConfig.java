package ads;

/** The advertising id and whether the user limits ad tracking (1 allowed, 0 limited, 2 unknown). */
public final class AdConfig {
    public static String advertisingId = "";
    public static int trackingStatus;

    private AdConfig() {
    }
}
