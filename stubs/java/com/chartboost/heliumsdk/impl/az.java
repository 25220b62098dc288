// Stand-in for Play Billing's QueryProductDetailsParams (a: the products) and its Product (b).
package com.chartboost.heliumsdk.impl;

import java.util.List;

public class az {
    public final List<b> a;

    public az(a builder) {
        this.a = builder.a;
    }

    public static class a {
        public List<b> a;
    }

    public static class b {
        public final String a;
        public final String b;

        public b(a builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static class a {
            public String a;
            public String b;
        }
    }
}
