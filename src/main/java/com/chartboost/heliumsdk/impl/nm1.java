package com.chartboost.heliumsdk.impl;

import com.belvalix.iap.worker.IAPWorkerV6;

import java.util.List;

/**
 * Hands the queried product details to the V6 worker.
 */
public class nm1 implements xy {
    private final IAPWorkerV6 worker;

    public nm1(IAPWorkerV6 worker) {
        this.worker = worker;
    }

    @Override
    public void onProductDetailsResponse(ty billingResult, List<wy> productDetailsList) {
        worker.c(billingResult, productDetailsList);
    }
}
