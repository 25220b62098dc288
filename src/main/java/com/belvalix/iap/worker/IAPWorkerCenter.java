/*
 * Builds the IAP config and, when it is enabled, the stored data and a worker whose version
 * follows the last recorded one. After the worker connects, a version that matches what Google
 * Play reports leads to purchase, history and product queries, and the worker is marked ready
 * right after these asynchronous requests are issued, not when they finish. A mismatch stores the
 * other version and builds a new worker.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;

/**
 * 初始化所有配置项，进行初步检测
 */
public class IAPWorkerCenter {

    // IAP worker
    private IAPWorker worker;
    // IAP 的配置项
    private final IAPConfig config;
    // IAP 的存储
    private IAPData data;

    /**
     * 获取所有的配置项
     * 初始化首个worker
     */
    public IAPWorkerCenter(Activity activity, IAPIDelegate delegate) {
        config = new IAPConfig(activity);
        // 整个IAP流程被配置表关闭，不做任何接口的处理
        if (config.isNotEnable()) {
            IAPLogger.log("IAPWorkerCenter", "IAPWorkerCenter", "不启用购买流程，不做任何初始化.");
            // A disabled config still yields a worker, built with nulls: it has no billingClient
            // or products and is never set ready, and data stays null here.
            worker = new IAPWorkerV5(null, null, null, null);
            return;
        }
        data = new IAPData(activity);

        // 初始化worker
        initWorker(activity, delegate);
    }

    /**
     * 按照配置表和上次运行结果，初始化worker
     */
    private void initWorker(Activity activity, IAPIDelegate delegate) {
        // Only a stored "V5" picks IAPWorkerV5; any other value, including null, picks
        // IAPWorkerV6.
        String lastIAPVersion = data.getLastIAPVersion();
        IAPLogger.log("IAPWorkerCenter", "initWorker", "初始化Worker，版本：V5");
        if ("V5".equals(lastIAPVersion)) {
            worker = new IAPWorkerV5(activity, delegate, data, config);
        } else {
            worker = new IAPWorkerV6(activity, delegate, data, config);
        }
        worker.connectToGooglePlay(() -> {
            // GP的连接检测到稳定后的回调，检测当前支持的版本和上次版本是否相等
            // 如果不相等，停止加载商品，切换到另外一个版本的处理流程
            if (worker.getSupportVersion().equals(worker.getVersion())) {
                // 查询当前未处理订单
                worker.queryPurchase();
                // 查询历史订单
                if (config.isConsumeAsNonConsume()) {
                    // History is queried here only when config.isConsumeAsNonConsume() is true.
                    worker.queryHistoryPurchase();
                }
                // 加载商品
                worker.queryProducts();
                // 设置为就绪状态
                worker.setReady(true);
            } else {
                // Example: the stored value is V5 but the connection reports V6, so V6 is stored
                // and initWorker builds an IAPWorkerV6, which connects again and is checked again.
                IAPLogger.log("IAPWorkerCenter", "initWorker", "当前支持版本为");
                // 切换其他的worker
                if ("V5".equals(lastIAPVersion)) {
                    data.setLastIAPVersion("V6");
                } else {
                    data.setLastIAPVersion("V5");
                }
                // 递归初始化流程，进行检测并就绪。
                initWorker(activity, delegate);
            }
        });
    }

    public IAPWorker getWorker() {
        return worker;
    }

    public boolean isNotEnable() {
        return config.isNotEnable();
    }
}
