/*
 * Keeps the JSONArray reference and serializes it only when run. Entries added before then, as in
 * ["coins_100"], reach nativeSyncPurchasedProducts as that text.
 */
package com.chartboost.heliumsdk.impl;

import com.belvalix.iap.IAPJniHelper;

import org.json.JSONArray;

/**
 * Hands the purchased product ids, as a JSON array, to native code.
 */
public class SyncPurchasedProductsRunnable implements Runnable {
    private final JSONArray array;

    public SyncPurchasedProductsRunnable(JSONArray array) {
        this.array = array;
    }

    @Override
    public void run() {
        IAPJniHelper.nativeSyncPurchasedProducts(array.toString());
    }
}
