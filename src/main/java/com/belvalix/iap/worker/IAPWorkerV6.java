/*
 * Queries the configured consumable product IDs asynchronously, caches the returned product
 * details and starts purchase flows from that cache. queryProducts builds one "inapp" request per
 * ID, sets isProductSyncing and hands the request to billingClient along with a
 * QueryProductDetailsListener bound to this worker. onProductDetailsResponse fills the shared
 * products store and sets isProductSyncFinished. startPurchase needs that flag to be set. Without
 * it, startPurchase reports a failure and queries again instead of purchasing.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.az;
import com.chartboost.heliumsdk.impl.PurchaseFailRunnable;
import com.chartboost.heliumsdk.impl.QueryProductDetailsListener;
import com.chartboost.heliumsdk.impl.sy;
import com.chartboost.heliumsdk.impl.ty;
import com.chartboost.heliumsdk.impl.wy;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class IAPWorkerV6 extends IAPWorker {
    public IAPWorkerV6(Activity activity, IAPIDelegate iapIDelegate, IAPData iapData, IAPConfig iapConfig) {
        super(activity, iapIDelegate, iapData, iapConfig);
        // Assigning an IAPProductsV6 here is what makes the cast in getProductsV6 valid; giving
        // products any other type would make that cast throw ClassCastException.
        products = new IAPProductsV6();
        IAPLogger.log("IAPWorkerV6", "IAPWorkerV6", "V6版本初始化");
    }

    private IAPProductsV6 getProductsV6() {
        return (IAPProductsV6) products;
    }

    // Called with the result of the product details query
    public void onProductDetailsResponse(ty billingResult, List<wy> productDetailsList) {
        // Only a result code of 0 counts as success. Any other code is logged, isProductSyncing is
        // cleared and isProductSyncFinished stays as it was.
        if (billingResult.a == 0) {
            // An empty list also clears isProductSyncing, but it leaves isProductSyncFinished
            // false and never notifies the delegate.
            if (productDetailsList.size() <= 0) {
                IAPLogger.log("IAPWorkerV6", "queryProducts", "未查询到任何商品。");
                isProductSyncing = false;
                return;
            }
            for (wy productDetails : productDetailsList) {
                String price;
                // A product whose a() is null is still stored, with the literal price "Error".
                if (productDetails.a() != null) {
                    price = productDetails.a().a;
                } else {
                    price = "Error";
                }

                IAPLogger.log("IAPWorkerV6", "queryProducts", "查询到商品: " + productDetails.e + ": " + price);

                String productId = productDetails.c;
                String productName = productDetails.f;
                String productDesc = productDetails.g;

                // Each product is stored twice: as display info, and as raw details that
                // startPurchase later looks up by ID.
                products.addProductInfo(new IAPProductInfo(productId, productName, productDesc, price));
                getProductsV6().addProductDetails(productDetails);
            }
            isProductSyncFinished = true;
            // The delegate is notified on the UI thread, and only after every product in the list
            // is stored.
            activity.runOnUiThread(delegate::onProductInfoSyncFinished);
        } else {
            IAPLogger.log("IAPWorkerV6", "queryProducts", "查询商品失败: " + billingResult);
        }
        isProductSyncing = false;
    }

    @Override
    public void queryProducts() {
        if (isProductSyncing) {
            IAPLogger.log("IAPWorkerV6", "queryProducts", "重复的商品请求，忽略");
            return;
        }

        IAPLogger.log("IAPWorkerV6", "queryProducts", "开始查询商品.");
        ArrayList<az.b> productList = new ArrayList<>();
        for (String productId : config.getProductIds(IAPProductType.Consumable)) {
            az.b.a productBuilder = new az.b.a();
            productBuilder.a = productId;
            productBuilder.b = "inapp";
            // Both checks run after the fields are set, so only a null product ID from the config
            // can trigger the first one.
            if (productBuilder.a == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            if (productBuilder.b == null) {
                throw new IllegalArgumentException("Product type must be provided.");
            }
            productList.add(new az.b(productBuilder));
        }

        az.a paramsBuilder = new az.a();
        // With no consumable product IDs configured, no query is sent and no products are synced.
        if (productList.isEmpty()) {
            IAPLogger.log("IAPWorkerV6", "queryProducts", "未查询到任何商品。");
            return;
        }
        // "play_pass_subs" entries are left out of the set. Every entry here is "inapp", so for
        // example three IDs give a set of size 1 and the check below passes.
        HashSet<String> productTypes = new HashSet<>();
        for (az.b product : productList) {
            if (!"play_pass_subs".equals(product.b)) {
                productTypes.add(product.b);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        paramsBuilder.a = zzu.zzj(productList);
        az queryParams = new az(paramsBuilder);

        // Set just before the async query so that repeat calls are ignored until
        // onProductDetailsResponse clears it, on success or failure.
        isProductSyncing = true;
        billingClient.f(
                queryParams,
                new QueryProductDetailsListener(this));
    }

    @Override
    public void startPurchase(String productId) {
        // A purchase before sync is refused, not queued. The caller must call startPurchase again
        // once onProductInfoSyncFinished fires.
        if (!isProductSyncFinished) {
            IAPLogger.log("IAPWorkerV6", "startPurchase", "未能与GooglePlay同步商品，正在重试，请稍后再试.");
            activity.runOnUiThread(new PurchaseFailRunnable(this, productId, "未能与GooglePlay同步商品，正在重试，请稍后再试."));
            queryProducts();
            return;
        }
        // The flag is set before the details lookup, so any exception below leaves isPurchasing
        // true.
        isPurchasing = true;
        IAPLogger.log("IAPWorkerV6", "startPurchase", "开始购买");

        sy.b.a detailsParamsBuilder = new sy.b.a();
        wy productDetails = getProductsV6().getProductDetails(productId);
        detailsParamsBuilder.a = productDetails;
        // The offer token comes from the same a() object that supplies the price; when a() is
        // null, b stays unset.
        if (productDetails.a() != null) {
            detailsParamsBuilder.b = productDetails.a().b;
        }
        zzm.zzc(detailsParamsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
        zzm.zzc(detailsParamsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
        // Each billing flow carries exactly one product.
        List<sy.b> detailsParamsList = Collections.singletonList(new sy.b(detailsParamsBuilder));
        sy.a flowParamsBuilder = new sy.a();
        flowParamsBuilder.a = new ArrayList<>(detailsParamsList);
        sy billingFlowParams = flowParamsBuilder.a();
        billingClient.e(activity, billingFlowParams);
    }

    @Override
    public String getVersion() {
        return "V6";
    }
}
