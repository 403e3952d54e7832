package types;

/** The permissions a feature may have to ask for before it can work. */
public enum ApkPermissionType {
    ACCESS_FILE,
    USAGE_ACCESS
}
