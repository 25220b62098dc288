// Stand-in for Play Billing's PurchasesUpdatedListener.
package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface zy {
    void onPurchasesUpdated(ty billingResult, List<Purchase> purchases);
}
