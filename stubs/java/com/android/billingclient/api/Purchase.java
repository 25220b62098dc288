// Stand-in for Play Billing's Purchase: its JSON (c), order id (a()) and product ids (b()).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public final JSONObject c;
    private final String json;

    public Purchase(String json) throws JSONException {
        this.json = json;
        c = new JSONObject(json);
    }

    public String a() {
        return c.optString("orderId");
    }

    public List<String> b() {
        List<String> productIds = new ArrayList<>();
        // Only a productIds array is read; Play Billing's Purchase also takes a single productId
        // field.
        JSONArray array = c.optJSONArray("productIds");
        for (int i = 0; array != null && i < array.length(); i++) {
            productIds.add(array.optString(i));
        }
        return productIds;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Purchase && json.equals(((Purchase) o).json);
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }
}
