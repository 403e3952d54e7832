package app.config;

/** Switches of the app as a whole. */
public final class AppConfig {
    public static boolean enabled = true;

    private AppConfig() {
    }
}
