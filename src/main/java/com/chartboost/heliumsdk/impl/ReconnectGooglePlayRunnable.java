/*
 * When run, calls the worker's connectToGooglePlay with null, so a reconnect can be posted or
 * delayed like any Runnable.
 */
package com.chartboost.heliumsdk.impl;

import com.belvalix.iap.worker.IAPWorker;

/**
 * Reconnects the worker to Google Play.
 */
public class ReconnectGooglePlayRunnable implements Runnable {
    private final IAPWorker worker;

    public ReconnectGooglePlayRunnable(IAPWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.connectToGooglePlay(null);
    }
}
