/*
 * Logs the event name plus " key=value" for each Bundle entry at info level under TAG, as in "show
 * price=2". params must be non-null.
 */
package com.chartboost.heliumsdk.impl;

import android.os.Bundle;
import android.util.Log;

/**
 * Analytics events, written to the log.
 */
public class Analytics {
    public static final String TAG = "Analytics";

    public static void logEvent(String event, Bundle params) {
        StringBuilder text = new StringBuilder(event);
        for (String key : params.keySet()) {
            text.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i(TAG, text.toString());
    }
}
