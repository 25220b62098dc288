// Stand-in for Play Billing's BillingClientStateListener.
package com.chartboost.heliumsdk.impl;

public interface ry {
    void onBillingSetupFinished(ty billingResult);

    void onBillingServiceDisconnected();
}
