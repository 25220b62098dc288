/*
 * Each constant stores its number once in the constructor, and getType returns it unchanged.
 */
package com.facebook.appevents.a.cfg;

/**
 * Ad types, with the number each is reported under.
 */
public enum AdType {
    Admob_Bid_Interstitial(1);

    private final int type;

    AdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
