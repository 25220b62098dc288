/*
 * Holds one product's id, name, description and display price exactly as given to the constructor.
 * The fields are final, and the getters return them unchanged, nulls included.
 */
package com.belvalix.iap;

/**
 * A product as the store describes it.
 */
public class IAPProductInfo {

    private final String productId;
    private final String name;
    private final String desc;
    private final String displayPrice;

    public IAPProductInfo(String productId, String name, String desc, String displayPrice) {
        this.productId = productId;
        this.name = name;
        this.desc = desc;
        this.displayPrice = displayPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }
}
