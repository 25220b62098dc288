// Stand-in for Play Billing's BillingClient.
package com.chartboost.heliumsdk.impl;

import android.app.Activity;

/**
 * Unlike Play Billing's BillingClient, there is no newBuilder factory here, so this stub offers no
 * way to create a client.
 */
public abstract class py {
    /** consumeAsync */
    public abstract void a(uy params, vy listener);

    /** endConnection */
    public abstract void b();

    /** isFeatureSupported */
    public abstract ty c(String feature);

    /** isReady */
    public abstract boolean d();

    /** launchBillingFlow */
    public abstract ty e(Activity activity, sy params);

    /** queryProductDetailsAsync */
    public abstract void f(az params, xy listener);

    /** queryPurchaseHistoryAsync */
    public abstract void g(bz params, yy listener);

    /** queryPurchasesAsync */
    public abstract void h(cz_2 params, ez listener);

    /** querySkuDetailsAsync */
    public abstract void i(dz params, fz listener);

    /** startConnection */
    public abstract void j(ry listener);
}
