package feature;

/**
 * The features of the app. The order is fixed: the result page and the stored update times pick
 * features by their ordinal, so a new entry only ever goes at the end.
 */
public enum ApkFeatureType {
    NONE,
    JUNK,
    BOOSTER,
    BATTERY,
    APK_MANAGER,
    APP_MANAGER,
    LARGE_FILE,
    PHOTO_CLEANER,
    NOTIFICATION_CLEANER,
    CHARGE_OPTIMIZE,
    APK_REMOVE,
    RESIDUAL_REMOVE,
    BATTERY_LOW,
    REALTIME_ANTIVIRUS,
    ANTIVIRUS,
    // This slot has no feature; it keeps FILE_SCAN at the ordinal the result page reads.
    UNUSED_15,
    FILE_SCAN
}
