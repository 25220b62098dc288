/*
 * Keeps product info in a HashMap keyed by product ID. Adding an entry whose ID is already present
 * replaces the earlier entry, and looking up an unknown ID returns null.
 */
package com.belvalix.iap.product;

import com.belvalix.iap.IAPProductInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一记录从商店返回的商品信息
 */
public class IAPProducts {

    // 缓存所有商品的ID以及对应的IAPProductInfo信息
    private final Map<String, IAPProductInfo> productInfoMap;
    public IAPProducts(){
        productInfoMap = new HashMap<>();
    }

    public void addProductInfo(IAPProductInfo info){
        productInfoMap.put(info.getProductId(), info);
    }

    public IAPProductInfo getProductInfo(String productId){
        return productInfoMap.get(productId);
    }

}
