/*
 * Forwards the SKU details answer unchanged to IAPWorkerV5.onSkuDetailsResponse. The constructor
 * accepts only a V5 worker, and the listener does not change threads.
 */
package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.SkuDetails;
import com.belvalix.iap.worker.IAPWorkerV5;

import java.util.List;

/**
 * Hands the queried SKU details to the V5 worker.
 */
public class QuerySkuDetailsListener implements fz {
    private final IAPWorkerV5 worker;

    public QuerySkuDetailsListener(IAPWorkerV5 worker) {
        this.worker = worker;
    }

    @Override
    public void onSkuDetailsResponse(ty billingResult, List<SkuDetails> skuDetailsList) {
        worker.onSkuDetailsResponse(billingResult, skuDetailsList);
    }
}
