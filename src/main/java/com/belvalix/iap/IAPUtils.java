/*
 * Process-wide singleton that owns the IAP instance and acts as its delegate. init(activity) must
 * run before onResume, onDestroy or getIap are used. Each purchase and sync callback is forwarded
 * to the Cocos2d-x GL thread through Cocos2dxHelper.runOnGLThread, so native code receives results
 * on that thread. lockScreen and unlockScreen do nothing.
 */
package com.belvalix.iap;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.SyncPurchasedProductsRunnable;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;

public class IAPUtils implements IAPIDelegate {

    public static IAPUtils getInstance() {
        return IAPUtilsHolder.INSTANCE;
    }

    private IAPUtils() {

    }

    private IAP iap;

    public IAP getIap() {
        return iap;
    }

    public void init(Activity activity) {
        // A second call replaces the earlier instance without calling its onDestroy.
        iap = new IAP(activity, this);
    }

    public void onDestroy() {
        iap.onDestroy();
    }

    @Override
    public void lockScreen() {

    }

    @Override
    public void onProductInfoSyncFinished() {
        Cocos2dxHelper.runOnGLThread(IAPJniHelper::nativeOnProductInfoSyncFinished);
    }

    @Override
    public void onProductPurchaseFail(String productId, String msg) {
        Cocos2dxHelper.runOnGLThread(() -> {
            IAPJniHelper.nativeOnProductPurchaseFail(productId, msg);
        });
    }

    @Override
    public void onProductPurchaseSuccess(String productId) {
        Cocos2dxHelper.runOnGLThread(() -> {
            IAPJniHelper.nativeOnProductPurchaseSuccess(productId);
        });
    }

    public void onResume() {
        iap.onResume();
    }

    @Override
    public void syncPurchasedProducts(List<String> productIds) {
        // The ids are converted to a JSON array on the caller's thread, and only the array is
        // handed to the runnable that runs on the GL thread.
        JSONArray array = new JSONArray(productIds);
        Cocos2dxHelper.runOnGLThread(new SyncPurchasedProductsRunnable(array));
    }

    @Override
    public void unlockScreen() {

    }

    /**
     * 静态内部类实现单例模式
     */
    public static class IAPUtilsHolder {
        /**
         * Created when the holder class is first loaded, which is the first getInstance() call;
         * class loading makes this thread-safe without locks.
         */
        private static final IAPUtils INSTANCE = new IAPUtils();

        private IAPUtilsHolder() {
        }
    }
}
