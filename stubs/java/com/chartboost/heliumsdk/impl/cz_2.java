// Stand-in for Play Billing's QueryPurchasesParams; it takes the same builder (a: product type) as bz.
package com.chartboost.heliumsdk.impl;

public class cz_2 extends bz {
    public cz_2(a builder) {
        super(builder);
    }
}
