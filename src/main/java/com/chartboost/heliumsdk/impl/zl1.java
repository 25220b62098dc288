package com.chartboost.heliumsdk.impl;

import java.util.List;

/**
 * String helpers.
 */
public class zl1 {
    /**
     * Joins the items with the separator between them.
     */
    public static String a(String separator, List<String> items) {
        return String.join(separator, items);
    }
}
