// Stand-in for Play Billing's ConsumeResponseListener.
package com.chartboost.heliumsdk.impl;

public interface vy {
    void onConsumeResponse(ty billingResult, String purchaseToken);
}
