// Stand-in for the AVL antivirus engine's scan result type (the engine is not available here).
package com.avl.engine;

/**
 * One scanned target as the engine reports it: an installed app (package and label set) or a
 * file (path set). A danger level above zero marks a hit, and then the virus name is never null.
 */
public interface AVLAppInfo {
    String getAppName();

    int getDangerLevel();

    String getPackageName();

    String getPath();

    String getVirusDescription();

    String getVirusName();
}
