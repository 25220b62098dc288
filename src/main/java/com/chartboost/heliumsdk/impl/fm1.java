package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.Purchase;
import com.belvalix.iap.worker.IAPWorker;

/**
 * Hands a consume result to the worker, with the purchase it belongs to.
 */
public class fm1 implements vy {
    private final IAPWorker worker;
    private final Purchase purchase;

    public fm1(IAPWorker worker, Purchase purchase) {
        this.worker = worker;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(ty billingResult, String purchaseToken) {
        worker.a(purchase, billingResult, purchaseToken);
    }
}
