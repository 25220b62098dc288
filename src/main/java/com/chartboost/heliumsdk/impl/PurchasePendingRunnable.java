/*
 * Reports the purchase through the failure path with a fixed pending message. The product id is
 * the first entry of purchase.b(), or "" when that list is empty.
 */
package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.Purchase;
import com.belvalix.iap.worker.IAPWorker;

/**
 * Reports a pending purchase to the delegate as not granted yet.
 */
public class PurchasePendingRunnable extends PurchaseFailRunnable {
    public PurchasePendingRunnable(IAPWorker worker, Purchase purchase) {
        super(worker, purchase.b().isEmpty() ? "" : purchase.b().get(0),
                "Purchase is pending, it is granted once the payment completes.");
    }
}
