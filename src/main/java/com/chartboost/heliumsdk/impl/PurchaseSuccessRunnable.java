/*
 * Calls delegate.onProductPurchaseSuccess with the stored product id when run, so the call can be
 * posted and run later on another thread.
 */
package com.chartboost.heliumsdk.impl;

import com.belvalix.iap.worker.IAPWorker;

/**
 * Reports a granted product to the delegate.
 */
public class PurchaseSuccessRunnable implements Runnable {
    private final IAPWorker worker;
    private final String productId;

    public PurchaseSuccessRunnable(IAPWorker worker, String productId) {
        this.worker = worker;
        this.productId = productId;
    }

    @Override
    public void run() {
        worker.delegate.onProductPurchaseSuccess(productId);
    }
}
