/*
 * Uses String.valueOf(billingResult) as the failure message, so a null result reads "null". The
 * delegate call is inherited.
 */
package com.chartboost.heliumsdk.impl;

import com.belvalix.iap.worker.IAPWorkerV5;

/**
 * Reports a billing flow that did not start, with the store's result, to the delegate.
 */
public class BillingFlowFailRunnable extends PurchaseFailRunnable {
    public BillingFlowFailRunnable(IAPWorkerV5 worker, String productId, ty billingResult) {
        super(worker, productId, String.valueOf(billingResult));
    }
}
