/*
 * Writes msg to the Android log at info level under the caller's tag.
 */
package com.chartboost.heliumsdk.impl;

import android.util.Log;

/**
 * Ad log.
 */
public class AdLogger {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
