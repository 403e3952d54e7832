/*
 * Kinds of junk a scan can report; JunkGroup gives each one except NONE a title.
 */
package app.junk;

public enum JunkCategory {
    NONE,
    SYS_CACHE,
    APP_CACHE,
    APK,
    PHOTO,
    FILE,
    LARGE_FILE
}
