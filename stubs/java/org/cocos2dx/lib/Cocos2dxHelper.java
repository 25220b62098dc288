// Stand-in for Cocos2d-x's Cocos2dxHelper: there is no GL thread here, so actions run at once.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        // Runs at once on the caller's thread, not queued for Cocos2d-x's GL thread.
        runnable.run();
    }
}
