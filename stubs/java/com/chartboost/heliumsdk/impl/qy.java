// Stand-in for Play Billing's BillingClient implementation and the store behind it. Every client
// shares one store: its catalog is empty until its caller adds products, a billing flow answers
// unpaid (USER_CANCELED) unless a test's own call sets a purchase state, and a paid purchase is owned
// and in the history until consumed. Results are posted to the main looper.
package com.chartboost.heliumsdk.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class qy extends py {
    public static final int OK = 0, USER_CANCELED = 1, SERVICE_UNAVAILABLE = 2, DEVELOPER_ERROR = 5,
            ITEM_NOT_OWNED = 8, FEATURE_NOT_SUPPORTED = -2;
    public static final int PURCHASED = 0, PENDING = 4;

    private static final Map<String, JSONObject> catalog = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static boolean featureSupported = true;
    private static int failedSetups;
    private static Integer purchaseState;
    /** Connection attempts, and connections open now. */
    public static int connections, openConnections;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final zy purchasesUpdatedListener;
    private boolean connected;

    /**
     * Ignores the client parameters, the context and the alternative billing listener; only the
     * purchases listener is kept.
     */
    public qy(oz params, Context context, zy listener, Object alternativeBillingListener) {
        purchasesUpdatedListener = listener;
    }

    /** Empties the store and restores its defaults. */
    public static void reset() {
        catalog.clear();
        owned.clear();
        featureSupported = true;
        failedSetups = 0;
        purchaseState = null;
        connections = 0;
        openConnections = 0;
    }

    public static void addProduct(String productId, String name, String description, String price) {
        try {
            catalog.put(productId, new JSONObject().put("productId", productId).put("type", "inapp")
                    .put("title", name).put("name", name).put("description", description).put("price", price));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Turns the "fff" feature (product details) on or off. */
    public static void setFeatureSupported(boolean supported) {
        featureSupported = supported;
    }

    /** The next setups answer SERVICE_UNAVAILABLE this many times. */
    public static void failSetups(int count) {
        failedSetups = count;
    }

    /** Billing flows end with a purchase in this state (PURCHASED or PENDING); null means unpaid. */
    public static void setPurchaseState(Integer state) {
        purchaseState = state;
    }

    /** Records a purchase of the product, as if paid; a purchased one is owned until consumed. */
    public static Purchase buy(String productId, int state) {
        try {
            Purchase purchase = new Purchase(new JSONObject()
                    .put("orderId", "GPA." + UUID.randomUUID())
                    .put("productIds", new JSONArray().put(productId))
                    .put("purchaseState", state)
                    .put("purchaseToken", UUID.randomUUID().toString()).toString());
            if (state == PURCHASED) {
                owned.put(purchase.c.getString("purchaseToken"), purchase);
            }
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private static ty result(int code) {
        return new ty(code, code == OK ? "" : "response " + code);
    }

    @Override
    public void a(uy params, vy listener) {
        boolean consumed = owned.remove(params.a) != null;
        post(() -> listener.onConsumeResponse(result(consumed ? OK : ITEM_NOT_OWNED), params.a));
    }

    @Override
    public void b() {
        openConnections -= connected ? 1 : 0;
        connected = false;
    }

    @Override
    public ty c(String feature) {
        // Answers without checking the connection, while Play Billing gives SERVICE_DISCONNECTED
        // when the client is not ready.
        return result("fff".equals(feature) && featureSupported ? OK : FEATURE_NOT_SUPPORTED);
    }

    @Override
    public boolean d() {
        return connected;
    }

    @Override
    public ty e(Activity activity, sy params) {
        String productId = null;
        if (params.a != null && !params.a.isEmpty() && params.a.get(0).a != null) {
            productId = params.a.get(0).a.c;
        } else if (params.b != null && !params.b.isEmpty() && params.b.get(0) != null) {
            productId = params.b.get(0).a();
        }
        if (!connected || productId == null || !catalog.containsKey(productId)) {
            // A client that is not connected gets SERVICE_UNAVAILABLE here, where Play Billing
            // answers SERVICE_DISCONNECTED.
            return result(connected ? DEVELOPER_ERROR : SERVICE_UNAVAILABLE);
        }
        if (purchaseState == null) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(new ty(USER_CANCELED, "User canceled"), null));
        } else {
            List<Purchase> purchases = List.of(buy(productId, purchaseState));
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(OK), purchases));
        }
        return result(OK);
    }

    @Override
    public void f(az params, xy listener) {
        List<wy> details = new ArrayList<>();
        for (az.b product : params.a) {
            JSONObject sku = catalog.get(product.a);
            if (sku != null) {
                details.add(new wy(product.a, sku.optString("title"), sku.optString("name"), sku.optString("description"),
                        new wy.a(sku.optString("price"), "offer-" + product.a)));
            }
        }
        post(() -> listener.onProductDetailsResponse(result(OK), details));
    }

    @Override
    public void g(bz params, yy listener) {
        // Ignores the product type and lists only owned purchases, so a consumed one drops out,
        // unlike Play Billing, which keeps each product's latest purchase.
        List<Purchase> records = new ArrayList<>(owned.values());
        post(() -> listener.onPurchaseHistoryResponse(result(OK), records));
    }

    @Override
    public void h(cz_2 params, ez listener) {
        // Ignores the product type, and pending purchases never enter owned, so they are missing
        // here, while Play Billing also returns them.
        List<Purchase> purchases = new ArrayList<>(owned.values());
        post(() -> listener.onQueryPurchasesResponse(result(OK), purchases));
    }

    @Override
    public void i(dz params, fz listener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String productId : params.b) {
                if (catalog.containsKey(productId)) {
                    details.add(new SkuDetails(catalog.get(productId).toString()));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(() -> listener.onSkuDetailsResponse(result(OK), details));
    }

    @Override
    public void j(ry listener) {
        connections++;
        boolean failed = failedSetups > 0;
        if (failed) {
            failedSetups--;
        } else if (!connected) {
            connected = true;
            openConnections++;
        }
        // A failed setup connects nothing, and this stub never calls onBillingServiceDisconnected.
        post(() -> listener.onBillingSetupFinished(result(failed ? SERVICE_UNAVAILABLE : OK)));
    }
}
