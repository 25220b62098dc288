/*
 * Holds private static flags that start false and have no setters here, so both getters always
 * return false.
 */
package com.facebook.appevents.a;

/**
 * Test-mode switches of the ad platforms; all are off in a release build.
 */
public class TestAdManager {
    private static boolean isTestUnity = false;
    private static boolean isTestSmaato = false;

    public static boolean getUnity() {
        return isTestUnity;
    }

    public static boolean getIsTestSmaato() {
        return isTestSmaato;
    }
}
