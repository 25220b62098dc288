/*
 * Implements the V5 product and purchase steps. queryProducts requests the consumable IDs from
 * config, onSkuDetailsResponse fills both the shared product info and the SkuDetails cache and
 * marks the sync finished, and startPurchase launches the purchase from the cached SkuDetails.
 * isProductSyncing keeps only one product query in flight, and isProductSyncFinished gates
 * purchasing.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;
import com.chartboost.heliumsdk.impl.BillingFlowFailRunnable;
import com.chartboost.heliumsdk.impl.dz;
import com.chartboost.heliumsdk.impl.PurchaseFailRunnable;
import com.chartboost.heliumsdk.impl.QuerySkuDetailsListener;
import com.chartboost.heliumsdk.impl.sy;
import com.chartboost.heliumsdk.impl.ty;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV5;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理V5版本的商品查询逻辑
 */
public class IAPWorkerV5 extends IAPWorker {

    public IAPWorkerV5(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
        super(activity, delegate, data, config);
        // activity为null时不初始化商品缓存
        if (activity == null) {
            return;
        }
        // products is created only when there is an activity, so a null-activity worker keeps
        // products null.
        products = new IAPProductsV5();
        IAPLogger.log("IAPWorkerV5", "IAPWorkerV5", "初始化");
    }

    @Override
    public void queryProducts() {
        // isProductSyncing is set just before the request and cleared by onSkuDetailsResponse on
        // every path, so a second call while a query is in flight is dropped.
        if (isProductSyncing) {
            IAPLogger.log("IAPWorkerV5", "queryProducts", "重复的商品请求，忽略");
            return;
        }
        IAPLogger.log("IAPWorkerV5", "queryProducts", "开始查询商品.");
        // Only consumable IDs are requested, with type "inapp".
        List<String> productIds = config.getProductIds(IAPProductType.Consumable);
        ArrayList<String> skuList = new ArrayList<>(productIds);
        dz params = new dz();
        params.a = "inapp";
        params.b = skuList;
        isProductSyncing = true;
        billingClient.i(params, new QuerySkuDetailsListener(this));
    }

    /**
     * 查询商品信息的回调
     */
    public void onSkuDetailsResponse(ty result, List<SkuDetails> skuDetailsList) {
        // Each returned SkuDetails is stored twice, once as IAPProductInfo built from a() and its
        // title, description and price, and once as the object itself for startPurchase; the sync
        // counts as finished even if fewer products came back than were requested.
        if (result.a == 0) {
            // An empty or null list clears isProductSyncing but leaves isProductSyncFinished
            // false, so onResume and startPurchase keep querying again.
            if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                IAPLogger.log("IAPWorkerV5", "queryProducts", "未查询到任何商品。");
                isProductSyncing = false;
                return;
            }

            // 再逐个商品处理，缓存商品信息
            for (SkuDetails skuDetails : skuDetailsList) {
                // 缓存商品信息
                IAPLogger.log("IAPWorkerV5", "queryProducts", "查询到商品: " + skuDetails.b.optString("title") + ": " + skuDetails.b.optString("price"));

                // 每个商品解析后，缓存商品基本信息
                products.addProductInfo(new IAPProductInfo(
                                skuDetails.a(),
                                skuDetails.b.optString("title"),
                                skuDetails.b.optString("description"),
                                skuDetails.b.optString("price")
                        )
                );

                // 将SkuDetails存到自身的缓存里，在拉起购买流程时使用
                getProductsV5().addSkuDetail(skuDetails);
            }

            // 标记商品已经加载成功
            isProductSyncFinished = true;
            // 处理完毕，切到UI线程通知业务层
            activity.runOnUiThread(delegate::onProductInfoSyncFinished);
        } else {
            // On failure isProductSyncFinished keeps its value and the delegate is not notified; a
            // later onResume or startPurchase queries again.
            IAPLogger.log("IAPWorkerV5", "queryProducts", "查询商品失败: " + result);
        }
        isProductSyncing = false;
    }

    private IAPProductsV5 getProductsV5() {
        // The cast holds because the constructor assigns an IAPProductsV5 whenever activity is
        // non-null.
        return (IAPProductsV5) products;
    }

    /**
     * 发起购买
     */
    public void startPurchase(final String productId) {
        // Before products are synced, a purchase is failed at once on the UI thread and a new
        // product query starts, which queryProducts drops if one is already running.
        if (!isProductSyncFinished) {
            IAPLogger.log("IAPWorkerV5", "startPurchase", "未能与GooglePlay同步商品，正在重试，请稍后再试.");
            activity.runOnUiThread(new PurchaseFailRunnable(this, productId, "未能与GooglePlay同步商品，正在重试，请稍后再试."));
            // 重新拉取商品
            queryProducts();
            return;
        }
        // 修改标记，准备拉起购买流程
        isPurchasing = true;
        // isPurchasing was set just before this, even if launching fails below, so the next
        // onResume only clears it instead of querying.
        IAPLogger.log("IAPWorkerV5", "startPurchase", "开始购买");
        sy.a paramsBuilder = new sy.a();
        // details comes from the cache filled by onSkuDetailsResponse; the single-entry list is
        // put in the builder's b before a() builds the params.
        SkuDetails details = getProductsV5().getDetails(productId);
        ArrayList<SkuDetails> detailsList = new ArrayList<>();
        detailsList.add(details);
        paramsBuilder.b = detailsList;
        sy params = paramsBuilder.a();
        ty result = billingClient.e(activity, params);
        // A nonzero a from launching is reported on the UI thread through BillingFlowFailRunnable;
        // a zero result reports nothing here.
        if (result.a != 0) {
            IAPLogger.log("IAPWorkerV5", "startPurchase", "购买失败: " + result);
            activity.runOnUiThread(new BillingFlowFailRunnable(this, productId, result));
        }
    }

    /**
     * IAPWorkerCenter compares this with getSupportVersion to decide whether to keep this worker.
     */
    public String getVersion() {
        return "V5";
    }
}
