// Stand-in for Play Billing's ProductDetails: c product id, e title, f name, g description, a() the
// one-time purchase offer (a formatted price, b offer token).
package com.chartboost.heliumsdk.impl;

public class wy {
    public final String c;
    public final String e;
    public final String f;
    public final String g;
    private final a offer;

    public wy(String productId, String title, String name, String description, a offer) {
        c = productId;
        e = title;
        f = name;
        g = description;
        this.offer = offer;
    }

    public a a() {
        return offer;
    }

    public static class a {
        public final String a;
        public final String b;

        public a(String formattedPrice, String offerToken) {
            a = formattedPrice;
            b = offerToken;
        }
    }
}
