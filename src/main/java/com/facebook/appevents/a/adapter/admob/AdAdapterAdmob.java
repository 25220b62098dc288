package com.facebook.appevents.a.adapter.admob;

import android.os.Bundle;

/**
 * AdMob settings shared by the AdMob adapters.
 */
public class AdAdapterAdmob {
    // Network extras added to every AdMob bidding request
    public static final Bundle extras = new Bundle();
}
