package com.chartboost.heliumsdk.impl;

import com.belvalix.iap.worker.IAPWorker;

/**
 * Reconnects the worker to Google Play.
 */
public class cm1 implements Runnable {
    private final IAPWorker worker;

    public cm1(IAPWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.connectToGooglePlay(null);
    }
}
