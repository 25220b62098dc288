// Stand-in for Play Billing's PurchaseHistoryResponseListener (a record carries a purchase's JSON).
package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface yy {
    void onPurchaseHistoryResponse(ty billingResult, List<Purchase> records);
}
