// Stand-in for the AVL antivirus engine's update callback (the engine is not available here).
package com.avl.engine;

/**
 * updateEnd gets a result below 0 when the update failed, 0 when there was nothing to update and
 * above 0 when the virus library was updated.
 */
public interface AVLUpdateCallback {
    void updateStart();

    void updateProgress(int progress);

    void updateEnd(int result);
}
