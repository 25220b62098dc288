/*
 * Static entry points for native code. They read product info and start purchases through the
 * IAPUtils singleton, and toggle IAPLogger. The class also declares the native callbacks that
 * IAPUtils invokes.
 */
package com.belvalix.iap;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPJniHelper {
    public static String getProductInfoJsonString(String productId) {
        // Requires IAPUtils.init() to have run first, since getIap() returns null until then.
        IAPProductInfo productInfo = IAPUtils.getInstance().getIap().getProductInfo(productId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productId", productInfo.getProductId());
            jsonObject.put("name", productInfo.getName());
            jsonObject.put("desc", productInfo.getDesc());
            jsonObject.put("displayPrice", productInfo.getDisplayPrice());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws, so native code gets an empty object instead
        // of partial data.
        return "{}";
    }

    public static native void nativeOnProductInfoSyncFinished();

    public static native void nativeOnProductPurchaseFail(String productId, String msg);

    public static native void nativeOnProductPurchaseSuccess(String productId);

    public static native void nativeSyncPurchasedProducts(String json);

    public static void purchase(String productId) {
        IAPUtils.getInstance().getIap().purchase(productId);
    }

    public static void setLogMode(boolean enable) {
        IAPLogger.setIsEnable(enable);
    }
}
