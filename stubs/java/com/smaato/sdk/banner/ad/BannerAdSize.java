// Stand-in for Smaato's banner sizes.
package com.smaato.sdk.banner.ad;

public enum BannerAdSize {
    /**
     * Only one of Smaato's banner sizes exists here.
     */
    XX_LARGE_320x50
}
