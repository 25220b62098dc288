// Stand-in for Play Billing's ConsumeParams: the purchase token (a).
package com.chartboost.heliumsdk.impl;

public class uy {
    public String a;
}
