// Stand-in for the AVL antivirus engine's update check result (the engine is not available here).
package com.avl.engine;

/**
 * For each part, 1 means an update is available, -1 that the check failed and 0 that it is up to
 * date. The sizes are in bytes.
 */
public class AVLCheckUpdate {
    public int engineUpdate;
    public int virusLibUpdate;
    public long engineSize;
    public long virusLibSize;
}
