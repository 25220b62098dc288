// Stand-in for Smaato's banner auto-reload intervals.
package com.smaato.sdk.banner.ad;

public enum AutoReloadInterval {
    /**
     * Only two of Smaato's reload intervals exist here.
     */
    DISABLED, DEFAULT
}
