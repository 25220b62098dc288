/*
 * Callbacks the IAP layer raises for screen locking, product info sync, purchase results and the
 * list of owned products.
 */
package com.belvalix.iap;

import java.util.List;

public interface IAPIDelegate {

    void lockScreen();

    void onProductInfoSyncFinished();

    void onProductPurchaseFail(String productId, String errorMsg);

    void onProductPurchaseSuccess(String productId);

    void syncPurchasedProducts(List<String> productIds);

    void unlockScreen();
}
