// Stand-in for Play Billing's BillingResult: a response code (a) and a debug message (b).
package com.chartboost.heliumsdk.impl;

public class ty {
    public final int a;
    public final String b;

    public ty(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
