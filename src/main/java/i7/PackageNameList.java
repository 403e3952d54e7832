package i7;

import java.util.HashSet;

/**
 * The package names NotificationWatcher leaves alone (saved as a string set).
 */
public class PackageNameList extends HashSet<String> {
}
