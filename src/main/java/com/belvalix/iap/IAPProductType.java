/*
 * Product kinds, each with a lowercase string that maps stored or received values back to a
 * constant.
 */
package com.belvalix.iap;

public enum  IAPProductType {

    Consumable("consumable"),
    Non_Consumable("non_consumable"),
    Subscribe("subscribe");

    private final String value;

    IAPProductType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Compares exactly and case-sensitively against each value; null or an unknown string yields
     * null rather than an exception.
     */
    public static IAPProductType FromString(String value) {
        if (value == null) {
            return null;
        }
        for (IAPProductType type : IAPProductType.values()) {
            if (value.equals(type.getValue())) {
                return type;
            }
        }
        return null;
    }
}
