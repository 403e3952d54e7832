// Stand-in for an ad SDK's switches of the event-cache categories that the dead CleanerRouter
// reads. The SDK is not present, so every category is off.
package feature;

public final class FeatureFlags {
    public static boolean isApkEnabled() {
        return false;
    }

    public static boolean isAppEnabled() {
        return false;
    }

    public static boolean isLargeFileEnabled() {
        return false;
    }

    public static boolean isPhotoEnabled() {
        return false;
    }

    public static boolean isVideoEnabled() {
        return false;
    }

    public static boolean isAudioEnabled() {
        return false;
    }
}
