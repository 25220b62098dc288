// Stand-in for Play Billing's BillingFlowParams: ProductDetailsParams (a, V6) or SkuDetails (b, V5).
package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class sy {
    public final ArrayList<b> a;
    public final ArrayList<SkuDetails> b;

    sy(a builder) {
        this.a = builder.a;
        this.b = builder.b;
    }

    public static class a {
        public ArrayList<b> a;
        public ArrayList<SkuDetails> b;

        public sy a() {
            // Builds with no checks; Play Billing's build() throws when no product is given.
            return new sy(this);
        }
    }

    public static class b {
        public final wy a;
        public final String b;

        public b(a builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static class a {
            public wy a;
            public String b;
        }
    }
}
