package com.belvalix.iap;

/**
 * Logging switch, enabled by default and toggled through IAPJniHelper.setLogMode.
 */
public class IAPLogger {

    private static boolean isEnable = true;

    public static void log(String tag, String msg, String detail) {
        if(!isEnable) {
            return;
        }
    }

    public static void setIsEnable(boolean enable) {
        isEnable = enable;
    }
}
