/*
 * Adds a second map beside the shared product info that holds SkuDetails keyed by details.a(), so
 * a purchase can later fetch them by product ID. A repeated key replaces the earlier entry, and an
 * unknown ID returns null.
 */
package com.belvalix.iap.product;

import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * GooglePlay的V5版本的商品缓存在这里
 */
public class IAPProductsV5 extends IAPProducts{

    // 缓存V5版本的SkuDetails 商品详情
    private final Map<String, SkuDetails> skuDetailsMap;

    public IAPProductsV5() {
        super();
        this.skuDetailsMap = new HashMap<>();
    }

    public void addSkuDetail(SkuDetails details){
        skuDetailsMap.put(details.a(), details);
    }

    public SkuDetails getDetails(String productId){
        return skuDetailsMap.get(productId);
    }
}
