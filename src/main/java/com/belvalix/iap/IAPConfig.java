/*
 * Reads the IAP switches and the product list from a JSON asset once, in the constructor, and then
 * answers read-only questions about them. Any IOException or JSONException while reading forces
 * enable to false, so isNotEnable() is then true whatever the file said.
 */
package com.belvalix.iap;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The IAP switches and products read from assets/iap_config.json. A missing or unreadable file
 * leaves IAP disabled.
 */
public class IAPConfig {

    private static final String CONFIG_FILE = "iap_config.json";

    private boolean enable;
    private boolean consumeAsNonConsume;
    // Product ids in file order, with their types
    private final Map<String, IAPProductType> products = new LinkedHashMap<>();

    public IAPConfig(Activity activity) {
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one string.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // optBoolean yields false for a missing key, so an absent switch counts as off.
            enable = json.optBoolean("enable");
            consumeAsNonConsume = json.optBoolean("consume_as_non_consume");
            JSONArray productArray = json.optJSONArray("products");
            // A missing products array leaves the map empty. An entry without "id" throws
            // JSONException, which disables IAP.
            for (int i = 0; productArray != null && i < productArray.length(); i++) {
                JSONObject product = productArray.getJSONObject(i);
                products.put(product.getString("id"), IAPProductType.FromString(product.optString("type")));
            }
        } catch (IOException | JSONException e) {
            IAPLogger.log("IAPConfig", "IAPConfig", "No valid " + CONFIG_FILE + ", IAP is disabled: " + e);
            enable = false;
        }
    }

    public boolean isNotEnable() {
        return !enable;
    }

    public boolean isConsumeAsNonConsume() {
        return consumeAsNonConsume;
    }

    /**
     * Scans in file order and compares types with ==. For example, coins_100 and gems_50 both
     * typed Consumable give [coins_100, gems_50], and a type with no entries gives an empty list.
     */
    public List<String> getProductIds(IAPProductType type) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, IAPProductType> entry : products.entrySet()) {
            if (entry.getValue() == type) {
                ids.add(entry.getKey());
            }
        }
        return ids;
    }
}
