// Stand-in for the AVL antivirus engine's scan callback (the engine is not available here).
package com.avl.engine;

/**
 * Called in this order: scanStart, scanCount, then scanSingleIng and scanSingleEnd for each
 * target, then scanFinished. onCrash replaces scanFinished when the scan breaks off; scanStop is
 * only for a cancelled scan.
 */
public interface AVLScanListener {
    void scanStart();

    void scanCount(int total);

    void scanSingleIng(String path, String packageName, String appName);

    void scanSingleEnd(AVLAppInfo info);

    void scanFinished();

    void scanStop();

    void onCrash();
}
