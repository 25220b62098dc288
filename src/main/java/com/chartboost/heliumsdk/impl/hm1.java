package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.Purchase;
import com.belvalix.iap.worker.IAPWorker;

import java.util.List;

/**
 * Hands the queried purchases to the worker.
 */
public class hm1 implements ez {
    private final IAPWorker worker;

    public hm1(IAPWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onQueryPurchasesResponse(ty billingResult, List<Purchase> purchases) {
        worker.b(billingResult, purchases);
    }
}
