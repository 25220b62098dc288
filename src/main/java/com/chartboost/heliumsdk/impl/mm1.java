package com.chartboost.heliumsdk.impl;

import com.belvalix.iap.worker.IAPWorkerV6;

/**
 * Reports a failed V6 purchase, with its message, to the delegate.
 */
public class mm1 extends km1 {
    public mm1(IAPWorkerV6 worker, String productId, String msg) {
        super(worker, productId, msg);
    }
}
