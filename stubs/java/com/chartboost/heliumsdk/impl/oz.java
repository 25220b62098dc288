// Stand-in for Play Billing's client parameters (pending purchases enabled); it carries nothing here.
package com.chartboost.heliumsdk.impl;

public class oz {
}
