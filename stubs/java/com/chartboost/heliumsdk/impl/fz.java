// Stand-in for Play Billing's SkuDetailsResponseListener.
package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface fz {
    void onSkuDetailsResponse(ty billingResult, List<SkuDetails> skuDetailsList);
}
