/*
 * Keeps a list of product ids whose purchases are not yet consumed, plus a stored IAP version
 * string. The list is mirrored in a private SharedPreferences file as one string joined with a
 * separator. It is loaded once in the constructor. Each add or removal rewrites the whole stored
 * string with apply(), so the write happens asynchronously.
 */
package com.belvalix.iap;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IAPData {

    private static final String PREFS_NAME = "Cocos2dxPrefsFileIAP";
    private static final String KEY_UN_APPLIED_PURCHASES = "unconsumed_purchases";
    private static final String KEY_IAP_VERSION = "iap_version";
    private static final String SPLIT_CHARS = " ### ";

    private final Context context;
    private final List<String> unConsumedPurchases;

    public IAPData(Context context) {
        this.context = context;
        this.unConsumedPurchases = new ArrayList<>();
        loadUnconsumedPurchases();
    }

    private void loadUnconsumedPurchases() {
        SharedPreferences prefs = getPreferences();
        String unAppliedPurchases = prefs.getString(KEY_UN_APPLIED_PURCHASES, "");
        // split takes a regex; this separator has no special characters, so it matches literally,
        // and trailing empty pieces are dropped.
        Collections.addAll(unConsumedPurchases, unAppliedPurchases.split(SPLIT_CHARS));
    }

    private void saveUnconsumedPurchases() {
        String combined = String.join(SPLIT_CHARS, unConsumedPurchases);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(KEY_UN_APPLIED_PURCHASES, combined);
        editor.apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void addUnconsumedPurchase(String productId) {
        unConsumedPurchases.add(productId);
        saveUnconsumedPurchases();
    }

    public String getLastIAPVersion() {
        // Returns "V6" when no version has ever been stored.
        return getPreferences().getString(KEY_IAP_VERSION, "V6");
    }

    public boolean isUnconsumedPurchase(String productId) {
        return unConsumedPurchases.contains(productId);
    }

    public void purchaseConsumed(String productId) {
        // remove(Object) drops only the first matching entry, so a product added twice is still
        // listed once afterwards.
        unConsumedPurchases.remove(productId);
        saveUnconsumedPurchases();
    }

    public void setLastIAPVersion(String version) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(KEY_IAP_VERSION, version);
        editor.apply();
    }
}
