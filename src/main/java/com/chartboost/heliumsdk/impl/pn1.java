package com.chartboost.heliumsdk.impl;

import android.util.Log;

/**
 * Ad log.
 */
public class pn1 {
    public static void l(String tag, String msg) {
        Log.i(tag, msg);
    }
}
