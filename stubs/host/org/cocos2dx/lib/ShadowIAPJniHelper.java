// Stand-in for the game's native side: a Robolectric shadow of IAPJniHelper's native methods that
// records and prints each call with its arguments.
package org.cocos2dx.lib;

import com.belvalix.iap.IAPJniHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(IAPJniHelper.class)
public class ShadowIAPJniHelper {
    /**
     * Static and never emptied here: calls pile up across tests until a test clears them, and none
     * of them reaches native code.
     */
    public static final List<String> calls = new ArrayList<>();

    private static void record(String call) {
        calls.add(call);
        System.out.println("native <- " + call);
    }

    @Implementation
    protected static void nativeOnProductInfoSyncFinished() {
        record("nativeOnProductInfoSyncFinished()");
    }

    @Implementation
    protected static void nativeOnProductPurchaseFail(String productId, String msg) {
        record("nativeOnProductPurchaseFail(" + productId + ", " + msg + ")");
    }

    @Implementation
    protected static void nativeOnProductPurchaseSuccess(String productId) {
        record("nativeOnProductPurchaseSuccess(" + productId + ")");
    }

    @Implementation
    protected static void nativeSyncPurchasedProducts(String json) {
        record("nativeSyncPurchasedProducts(" + json + ")");
    }
}
