/*
 * Forwards the product details answer unchanged to IAPWorkerV6.onProductDetailsResponse. The
 * listener does no filtering and no thread change, so the worker runs on the callback's thread.
 */
package com.chartboost.heliumsdk.impl;

import com.belvalix.iap.worker.IAPWorkerV6;

import java.util.List;

/**
 * Hands the queried product details to the V6 worker.
 */
public class QueryProductDetailsListener implements xy {
    private final IAPWorkerV6 worker;

    public QueryProductDetailsListener(IAPWorkerV6 worker) {
        this.worker = worker;
    }

    @Override
    public void onProductDetailsResponse(ty billingResult, List<wy> productDetailsList) {
        worker.onProductDetailsResponse(billingResult, productDetailsList);
    }
}
