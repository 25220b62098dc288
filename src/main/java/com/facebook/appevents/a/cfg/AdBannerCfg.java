/*
 * Returns fixed values: a banner scale of 1.0 and AdMob's standard AdSize.BANNER, so every caller
 * gets the same size.
 */
package com.facebook.appevents.a.cfg;

import com.google.android.gms.ads.AdSize;

/**
 * Banner settings shared by the banner adapters.
 */
public class AdBannerCfg {
    public static float getBannerScale() {
        return 1.0f;
    }

    public static AdSize getAdmobBannerAdSize() {
        return AdSize.BANNER;
    }
}
