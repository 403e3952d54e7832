package scan;

/** Called once the advertising id is stored; no time needs keeping for it here. */
public final class ScanTimestamps {
    private ScanTimestamps() {
    }

    public static void update() {
    }
}
