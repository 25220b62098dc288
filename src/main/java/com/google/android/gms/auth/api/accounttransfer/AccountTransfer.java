/*
 * Holds the static client key and client builder for the account-transfer API; the private
 * constructor prevents instances.
 */
package com.google.android.gms.auth.api.accounttransfer;

import com.chartboost.heliumsdk.impl.mo0;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzao;

public final class AccountTransfer {
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder CLIENT_BUILDER = new mo0();

    private AccountTransfer() {
    }

    static {
        // Runs once at class load, after both static fields are set, since static initializers run
        // in textual order.
        new Api<>("AccountTransfer.ACCOUNT_TRANSFER_API", CLIENT_BUILDER, CLIENT_KEY);
        new zzao();
        new zzao();
    }
}
