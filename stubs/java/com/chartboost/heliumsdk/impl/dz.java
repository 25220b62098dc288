// Stand-in for Play Billing's SkuDetailsParams: the product type (a) and the SKUs (b).
package com.chartboost.heliumsdk.impl;

import java.util.List;

public class dz {
    public String a;
    public List<String> b;
}
