// Stand-in for Play Billing's PurchasesResponseListener.
package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface ez {
    void onQueryPurchasesResponse(ty billingResult, List<Purchase> purchases);
}
