/*
 * Forwards the purchases answer unchanged to onQueryPurchasesResponse of any IAPWorker. The
 * listener does no filtering and no thread change, so the worker runs on the callback's thread.
 */
package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.Purchase;
import com.belvalix.iap.worker.IAPWorker;

import java.util.List;

/**
 * Hands the queried purchases to the worker.
 */
public class QueryPurchasesListener implements ez {
    private final IAPWorker worker;

    public QueryPurchasesListener(IAPWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onQueryPurchasesResponse(ty billingResult, List<Purchase> purchases) {
        worker.onQueryPurchasesResponse(billingResult, purchases);
    }
}
