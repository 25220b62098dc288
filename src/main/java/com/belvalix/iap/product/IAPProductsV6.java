/*
 * Adds a second map beside the shared product info that holds wy objects keyed by their field c,
 * so they can later be fetched by product ID. Re-adding the same key replaces the entry, and
 * getProductDetails returns null for an ID never added.
 */
package com.belvalix.iap.product;

import com.chartboost.heliumsdk.impl.wy;

import java.util.HashMap;
import java.util.Map;

/**
 * GooglePlay的V6版本的商品缓存在这里
 */
public class IAPProductsV6 extends IAPProducts {

    // 缓存V6版本的ProductDetails 商品详情
    private final Map<String, wy> productDetailsMap;

    public IAPProductsV6() {
        super();
        this.productDetailsMap = new HashMap<>();
    }

    public void addProductDetails(wy productDetails){
        productDetailsMap.put(productDetails.c, productDetails);
    }

    public wy getProductDetails(String productId){
        return productDetailsMap.get(productId);
    }
}
