/*
 * The base init keeps only the activity, in a protected field that subclasses read during their
 * set-up.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;

/**
 * An ad platform's SDK set-up, run once with the platform's ids.
 */
public abstract class AdPlatformAdapter {
    protected Activity activity;

    public void init(Activity activity, int adPlatform, String idList) {
        this.activity = activity;
    }
}
