/*
 * Names only the first purchase's first b() entry. A null or empty list, or an empty b() on that
 * purchase, gives "" instead, and String.valueOf(billingResult) becomes the message.
 */
package com.chartboost.heliumsdk.impl;

import com.android.billingclient.api.Purchase;
import com.belvalix.iap.worker.IAPWorker;

import java.util.List;

/**
 * Reports a failed purchase update to the delegate, naming the first purchase's product, if any.
 */
public class PurchasesUpdatedFailRunnable extends PurchaseFailRunnable {
    public PurchasesUpdatedFailRunnable(IAPWorker worker, List<Purchase> purchases, ty billingResult) {
        super(worker, purchases == null || purchases.isEmpty() || purchases.get(0).b().isEmpty()
                ? "" : purchases.get(0).b().get(0), String.valueOf(billingResult));
    }
}
