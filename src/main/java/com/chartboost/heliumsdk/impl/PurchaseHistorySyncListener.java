/*
 * Flattens the b() lists of every record into one list of product ids. It then hands that list to
 * delegate.syncPurchasedProducts, run on the UI thread through the worker's activity.
 */
package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.Purchase;
import com.belvalix.iap.worker.IAPWorker;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the product ids of the purchase history to the delegate on the UI thread.
 */
public class PurchaseHistorySyncListener implements yy {
    private final IAPWorker worker;

    public PurchaseHistorySyncListener(IAPWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onPurchaseHistoryResponse(ty billingResult, List<Purchase> records) {
        // A non-zero billingResult.a or a null list returns early, so the delegate then hears
        // nothing from this answer.
        if (billingResult.a != 0 || records == null) {
            return;
        }
        List<String> productIds = new ArrayList<>();
        for (Purchase record : records) {
            productIds.addAll(record.b());
        }
        worker.activity.runOnUiThread(() -> worker.delegate.syncPurchasedProducts(productIds));
    }
}
