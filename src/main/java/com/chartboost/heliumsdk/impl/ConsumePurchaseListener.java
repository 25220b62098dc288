/*
 * Binds the Purchase when the consume call is made, because the callback brings only billingResult
 * and the token. Each consume needs its own listener so that the worker gets the matching
 * purchase.
 */
package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.Purchase;
import com.belvalix.iap.worker.IAPWorker;

/**
 * Hands a consume result to the worker, with the purchase it belongs to.
 */
public class ConsumePurchaseListener implements vy {
    private final IAPWorker worker;
    private final Purchase purchase;

    public ConsumePurchaseListener(IAPWorker worker, Purchase purchase) {
        this.worker = worker;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(ty billingResult, String purchaseToken) {
        worker.onConsumeResponse(purchase, billingResult, purchaseToken);
    }
}
