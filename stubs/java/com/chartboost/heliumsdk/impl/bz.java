// Stand-in for Play Billing's QueryPurchaseHistoryParams and its builder (a: product type).
package com.chartboost.heliumsdk.impl;

public class bz {
    public final String a;

    public bz(a builder) {
        this.a = builder.a;
    }

    public static class a {
        public String a;
    }
}
