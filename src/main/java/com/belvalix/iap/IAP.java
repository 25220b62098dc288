/*
 * Routes IAP calls to the worker that IAPWorkerCenter hands out, asking the center for its worker
 * again on every call. The center is built once from the activity and delegate. Only purchase
 * checks the enable switch and the worker's readiness, and it answers the delegate itself when
 * either check fails.
 */
package com.belvalix.iap;

import android.app.Activity;

import com.belvalix.iap.worker.IAPWorkerCenter;

/**
 * Entry point of the IAP layer: it owns the worker center and passes calls on to the current worker.
 */
public class IAP {

    private final IAPIDelegate delegate;
    private final IAPWorkerCenter workerCenter;

    public IAP(Activity activity, IAPIDelegate delegate) {
        this.delegate = delegate;
        this.workerCenter = new IAPWorkerCenter(activity, delegate);
    }

    public IAPProductInfo getProductInfo(String productId) {
        return workerCenter.getWorker().getProductInfo(productId);
    }

    /**
     * Failures found here go straight to delegate.onProductPurchaseFail on the caller's thread. A
     * disabled config is reported before a worker that is not ready.
     */
    public void purchase(String productId) {
        if (workerCenter.isNotEnable()) {
            IAPLogger.log("IAP", "purchase", "IAP is not enabled.");
            delegate.onProductPurchaseFail(productId, "IAP is not enabled.");
            return;
        }
        if (workerCenter.getWorker().isNotReady()) {
            IAPLogger.log("IAP", "purchase", "IAP is not ready.");
            delegate.onProductPurchaseFail(productId, "IAP is not ready, please try again later.");
            return;
        }
        workerCenter.getWorker().startPurchase(productId);
    }

    public void onResume() {
        workerCenter.getWorker().onResume();
    }

    public void onDestroy() {
        workerCenter.getWorker().onDestroy();
    }
}
