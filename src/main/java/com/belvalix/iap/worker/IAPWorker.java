/*
 * Runs the shared Google Play purchase flow for one worker. The constructor builds billingClient,
 * connectToGooglePlay sets up the connection and records V5 or V6 support, and the query methods
 * feed found purchases into handlePurchase. handlePurchase hands each product ID to the business
 * layer on the UI thread, records the order ID in data and asks billingClient to consume it, and
 * onConsumeResponse then clears those records. parsingPurchases, the unconsumed order IDs in data,
 * and the sync and purchasing flags together keep one order from being granted or consumed twice,
 * while subclasses supply product queries, purchase launching and the version string.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.chartboost.heliumsdk.impl.bz;
import com.chartboost.heliumsdk.impl.ConsumePurchaseListener;
import com.chartboost.heliumsdk.impl.cz_2;
import com.chartboost.heliumsdk.impl.oz;
import com.chartboost.heliumsdk.impl.PurchaseHistorySyncListener;
import com.chartboost.heliumsdk.impl.PurchasePendingRunnable;
import com.chartboost.heliumsdk.impl.PurchaseSuccessRunnable;
import com.chartboost.heliumsdk.impl.PurchasesUpdatedFailRunnable;
import com.chartboost.heliumsdk.impl.py;
import com.chartboost.heliumsdk.impl.QueryPurchasesListener;
import com.chartboost.heliumsdk.impl.qy;
import com.chartboost.heliumsdk.impl.ReconnectGooglePlayRunnable;
import com.chartboost.heliumsdk.impl.ry;
import com.chartboost.heliumsdk.impl.ty;
import com.chartboost.heliumsdk.impl.uy;
import com.chartboost.heliumsdk.impl.zy;
import com.belvalix.iap.ExponentialBackoff;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.product.IAPProducts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 此抽象类管理IAPWorker的生命周期
 * 知晓不同版本的ProductInfo 和 Purchase 的处理方式的差异
 */
public abstract class IAPWorker implements zy {

    // 发起购买的上下文
    public final Activity activity;
    // 购买流程的业务代理
    public final IAPIDelegate delegate;

    // 是否准备好
    private boolean isReady;

    // 配置表
    public IAPConfig config;
    // 数据存储
    public IAPData data;
    // Google支付的客户端
    public py billingClient;

    // 缓存商品信息
    public IAPProducts products;

    // 缓存正在处理中的purchase
    private final List<Purchase> parsingPurchases;

    // 支持的IAP版本
    private String supportVersion;

    // 指数退避组件
    private final ExponentialBackoff backoff;
    // 重建连接回调
    private final Runnable reconnectGooglePlayRunnable;

    /**
     * isProductSyncing keeps product queries from overlapping, and isProductSyncFinished becomes
     * true only after a product query returns at least one item; onResume uses the latter to
     * choose between a full resync and a purchase-only query.
     */
    public boolean isProductSyncFinished = false;
    public boolean isProductSyncing = false;

    // 记录是否正在购买中
    public boolean isPurchasing = false;

    /**
     * 构造IAPWorker所需要的组件，检测GooglePlay的版本
     */
    public IAPWorker(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
        // 初始化一个尚未准备的状态下
        isReady = false;
        this.activity = activity;
        this.delegate = delegate;
        this.data = data;
        this.config = config;
        parsingPurchases = new ArrayList<>();
        backoff = new ExponentialBackoff(999, 1000L, 600000L); // 10分钟
        reconnectGooglePlayRunnable = new ReconnectGooglePlayRunnable(this);
        // activity为null时不初始化BillingClient
        if (activity == null) {
            // With a null activity billingClient stays null and isReady stays false, so onResume
            // returns early; onDestroy is the only method here that checks billingClient for null.
            return;
        }
        initBillingClient();
    }

    /**
     * 第一步：初始化BillingClient
     */
    private void initBillingClient() {
        IAPLogger.log("IAPWorker", "initBillingClient", "开始初始化");
        oz billingParams = new oz();
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        // This worker is passed as the zy argument, the interface whose onPurchasesUpdated it
        // overrides below.
        billingClient = new qy(billingParams, activity, this, null);
    }

    /**
     * 第二步：连接GooglePlay
     *
     * @param runnable 连接成功后的回调
     */
    public void connectToGooglePlay(final Runnable runnable) {
        IAPLogger.log("IAPWorker", "connectToGooglePlay", "开始连接GooglePlay");
        billingClient.j(new ry() {
            @Override
            public void onBillingSetupFinished(ty billingResult) {
                // Only a result whose a is 0 counts as success; any other value, like a
                // disconnect, hands reconnectGooglePlayRunnable to backoff.retry instead of
                // running the caller's runnable.
                if (billingResult.a == 0) {
                    // 重置指数退避
                    backoff.reset();
                    // 检测功能支持情况
                    boolean isSupportV6 = billingClient.c("fff").a == 0;
                    // 保存支持版本
                    supportVersion = isSupportV6 ? "V6" : "V5";
                    // supportVersion is V6 only when the feature check above also returns an a of
                    // 0, otherwise V5; it is set before the runnable runs because IAPWorkerCenter
                    // compares it with getVersion inside that runnable.
                    IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接成功. 当前支持版本为: " + supportVersion);
                    // The runnable may be null, in which case a successful connection only records
                    // the version.
                    if (runnable != null) {
                        runnable.run();
                    }
                } else {
                    IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接失败，准备重连. " + billingResult);
                    // 重新连接GooglePlay
                    backoff.retry(reconnectGooglePlayRunnable);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                IAPLogger.log("IAPWorker", "connectToGooglePlay", "连接断开，准备重连。");
                // 重新连接GooglePlay
                backoff.retry(reconnectGooglePlayRunnable);
            }
        });
    }

    /**
     * 查询商品信息
     */
    public abstract void queryProducts();

    /**
     * 第三步：查询是否有未处理订单
     */
    public void queryPurchase() {
        // When billingClient.d() is false the query is skipped with just a log line, so no
        // response callback follows and nothing here retries it.
        if (!billingClient.d()) {
            IAPLogger.log("IAPWorker", "queryPurchase", "Error. BillingClient没准备好.");
            return;
        }
        IAPLogger.log("IAPWorker", "queryPurchase", "开始查询订单.");
        // 执行查询
        cz_2.a queryParamsBuilder = new cz_2.a();
        queryParamsBuilder.a = "inapp";
        cz_2 queryParams = new cz_2(queryParamsBuilder);
        billingClient.h(queryParams, new QueryPurchasesListener(this));
    }

    /**
     * 查询历史订单
     * 在一次性商品内购流程中：已消耗的订单无法再查询到
     * 所以我们在APP内会存储并清除正在处理的未消耗订单。
     */
    public void queryHistoryPurchase() {
        if (!billingClient.d()) {
            IAPLogger.log("IAPWorker", "queryHistoryPurchase", "Error. BillingClient没准备好.");
            return;
        }
        IAPLogger.log("IAPWorker", "queryHistoryPurchase", "开始查询历史订单");
        bz.a historyParamsBuilder = new bz.a();
        historyParamsBuilder.a = "inapp";
        // onResume also calls this regardless of config.isConsumeAsNonConsume, whereas
        // IAPWorkerCenter calls it only when that flag is set.
        billingClient.g(new bz(historyParamsBuilder), new PurchaseHistorySyncListener(this));
    }

    /**
     * 查询到订单后的回调
     */
    public void onQueryPurchasesResponse(ty billingResult, List<Purchase> purchases) {
        // On success every returned purchase goes through handlePurchase, which itself drops
        // orders already being consumed and pending ones, so a repeated query does not grant an
        // order twice.
        if (billingResult.a == 0) {
            IAPLogger.log("IAPWorker", "queryPurchase", "订单查询成功，个数: " + purchases.size());
            // 处理查询到的所有的订单
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            IAPLogger.log("IAPWorker", "queryPurchase", "订单查询失败: " + billingResult);
        }
    }

    /**
     * 购买结果更新的回调
     * 回调通知不一定在UI线程
     */
    @Override
    public void onPurchasesUpdated(ty billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0) {
            if (purchases == null) {
                IAPLogger.log("IAPWorker", "onPurchasesUpdated", "啥也没有成功");
                return;
            }
            // 在这里处理购买成功的订单
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else {
            // A success with a null list has already returned above; a failure is posted to the UI
            // thread with the result and the possibly null list, because this callback may arrive
            // on another thread.
            IAPLogger.log("IAPWorker", "onPurchasesUpdated", "购买失败: " + billingResult);
            // 切到UI线程通知业务层
            activity.runOnUiThread(new PurchasesUpdatedFailRunnable(this, purchases, billingResult));
        }
    }

    /**
     * 第四步：购买完成，或查询到有未处理订单，进行处理
     */
    private void handlePurchase(Purchase purchase) {
        String orderID = purchase.a();
        // contains relies on Purchase.equals; a purchase is added just before its consume request
        // and removed in onConsumeResponse, so the same order found again while that request is
        // outstanding is skipped.
        if (parsingPurchases.contains(purchase)) {
            IAPLogger.log("IAPWorker", "handlePurchase", "商品订单已经在处理中，中断本次处理。Order ID: " + orderID);
            return;
        }
        // purchaseState defaults to 1 when absent; any value other than 4 takes this branch (1
        // gives 1, which equals 1), while 4 gives 2 and goes to the branch logged as pending.
        if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
            IAPLogger.log("IAPWorker", "handlePurchase", "开始处理订单：" + orderID);
            // An order ID already stored in data was granted before but its consumption was never
            // confirmed, so the loop that posts one PurchaseSuccessRunnable per product ID is
            // skipped while consumption below is still retried.
            if (data.isUnconsumedPurchase(purchase.a())) {
                IAPLogger.log("IAPWorker", "handlePurchase", "商品已发放，但尚未完和服务器的确认，不要重复下发: " + orderID);
            } else {
                // 发给业务层处理
                for (String productId : purchase.b()) {
                    // 在这里处理确认订单前，更新客户端商品存储
                    activity.runOnUiThread(new PurchaseSuccessRunnable(this, productId));
                }
            }
            // 记录避免重复消耗
            parsingPurchases.add(purchase);
            // 执行确认订单
            JSONObject json = purchase.c;
            // The token is read from "token", falling back to "purchaseToken" when that key is
            // missing.
            String purchaseToken = json.optString("token", json.optString("purchaseToken"));
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            uy consumeParams = new uy();
            consumeParams.a = purchaseToken;

            // 缓存到库中
            data.addUnconsumedPurchase(purchase.a());
            // 确认订单
            ConsumePurchaseListener listener = new ConsumePurchaseListener(this, purchase);
            // The order ID was stored in data just above, before the consume request, so if
            // consumption never completes a later handlePurchase for this order consumes it again
            // without granting it again.
            billingClient.a(consumeParams, listener);
        } else if ((purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1) == 2) {
            // Pending orders are neither granted, stored nor added to parsingPurchases; they are
            // only reported on the UI thread and go through handlePurchase again when a later
            // query or update returns them.
            IAPLogger.log("IAPWorker", "handlePurchase", "订单目前为 PENDING(未完成付款) 状态，暂不处理！：" + orderID);
            // 切到UI线程通知业务层
            activity.runOnUiThread(new PurchasePendingRunnable(this, purchase));
        } else {
            IAPLogger.log("IAPWorker", "handlePurchase", "订单状态不是 PURCHASED, 不需要处理！：" + orderID);
            return;
        }
    }

    /**
     * 第五步：确认订单
     */
    public void onConsumeResponse(Purchase purchase, ty result, String token) {
        // On success both the stored order ID and the in-memory marker are cleared; on failure
        // only the marker is removed, so data still lists the order and the next query consumes it
        // again without granting it.
        if (result.a == 0) {
            // 消耗成功，删除存储的正在处理商品ID
            data.purchaseConsumed(purchase.a());
            // 在记录内移除
            parsingPurchases.remove(purchase);
            // 结束发放订单逻辑
            IAPLogger.log("IAPWorker", "handlePurchase", "确认完成，订单所有流程已完成: " + purchase.a());
        } else {
            IAPLogger.log("IAPWorker", "handlePurchase", "确认失败，下次重新处理订单. " + result);
            parsingPurchases.remove(purchase);
        }
    }

    /**
     * 输入productId获取商品信息
     */
    public IAPProductInfo getProductInfo(String productId) {
        // products is assigned only by subclass constructors, and IAPWorkerV5 leaves it null when
        // built with a null activity, so this call needs a worker created with an activity.
        return products.getProductInfo(productId);
    }

    /**
     * 是否准备完成,如果Google支付对接失败，该接口始终返回true
     */
    public boolean isNotReady() {
        // isReady starts false and changes only through setReady, which IAPWorkerCenter calls with
        // true once the supported version matches getVersion.
        return !isReady;
    }

    /**
     * 设置接口服务状态
     */
    public void setReady(boolean ready) {
        isReady = ready;
    }

    /**
     * 获取当前支持的版本
     */
    public String getSupportVersion() {
        // Null until the first successful connection.
        return supportVersion;
    }

    /**
     * 发起购买
     */
    public abstract void startPurchase(String productId);

    /**
     * 返回worker使用的版本
     */
    abstract public String getVersion();

    /**
     * 断开BillingClient连接
     */
    public void onDestroy() {
        // billingClient is null for a worker built without an activity, hence the null check
        // before calling b().
        if (billingClient != null && billingClient.d()) {
            billingClient.b();
        }
    }

    public void onResume() {
        // A not-ready worker does nothing, and the first resume after startPurchase set
        // isPurchasing only clears that flag; otherwise products, purchases and history are
        // queried until a product sync has finished, and after that only purchases are checked.
        if (isNotReady()) {
            IAPLogger.log("IAP", "onResume", "Error. Worker初始化未完成。.");
            return;
        }
        if (isPurchasing) {
            IAPLogger.log("IAP", "onResume", "内购引起的onResume，不做处理。");
            isPurchasing = false;
            return;
        }
        // For example, if the first product query returned an empty list, isProductSyncFinished is
        // still false, so every resume repeats all three queries.
        if (!isProductSyncFinished) {
            queryProducts();
            queryPurchase();
            queryHistoryPurchase();
        } else {
            queryPurchase();
        }
    }
}
