/*
 * Writes debug log lines as "msg: detail" under the given tag unless logging has been turned off;
 * it starts enabled.
 */
package com.belvalix.iap;

import android.util.Log;

public class IAPLogger {

    private static boolean isEnable = true;

    public static void log(String tag, String msg, String detail) {
        if(!isEnable) {
            return;
        }
        Log.d(tag, msg + ": " + detail);
    }

    public static void setIsEnable(boolean enable) {
        isEnable = enable;
    }
}
