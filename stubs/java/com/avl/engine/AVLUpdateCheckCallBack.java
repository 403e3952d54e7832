// Stand-in for the AVL antivirus engine's update check callback (the engine is not available here).
package com.avl.engine;

public interface AVLUpdateCheckCallBack {
    void updateCheckStart();

    void updateCheckEnd(AVLCheckUpdate result);
}
