package settings;

/** A value of the settings that the notification whitelist reads but does not act on. */
public final class SettingsConstants {
    public static int value;

    private SettingsConstants() {
    }
}
