/*
 * Carries a product id and a message to delegate.onProductPurchaseFail when run. The delegate is
 * read from the worker at run time. Subclasses only work out the id and message in their
 * constructors.
 */
package com.chartboost.heliumsdk.impl;

import com.belvalix.iap.worker.IAPWorker;

/**
 * Reports a failed purchase, with its message, to the delegate.
 */
public class PurchaseFailRunnable implements Runnable {
    private final IAPWorker worker;
    private final String productId;
    private final String msg;

    public PurchaseFailRunnable(IAPWorker worker, String productId, String msg) {
        this.worker = worker;
        this.productId = productId;
        this.msg = msg;
    }

    @Override
    public void run() {
        worker.delegate.onProductPurchaseFail(productId, msg);
    }
}
