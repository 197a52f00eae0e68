package com.selnotia.coverage.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands each buy and restore to the store and passes on only the purchases whose signature
 * Security verifies, by the product id inside the signed data. Anything else is dropped.
 */
public class Purchases {
    public static final String UNLOCK_US = "unlock_us";
    public static final String UNLOCK_CANADA = "unlock_canada";
    public static final String UNLOCK_BOTH = "unlock_us_canada";
    public static final String HD_US = "hd_maps_us";
    public static final String HD_CANADA = "hd_maps_us_canada";

    // Reports each verified purchase, with its purchase time in ms, to the host, which records it
    public interface PurchaseListener {
        void onPurchaseVerified(String productId, long purchaseTime);
    }

    private final BillingStore store;

    public Purchases(BillingStore store) {
        this.store = store;
    }

    public void buy(String productId, PurchaseListener listener) {
        BillingStore.Purchase purchase = store.launchPurchase(productId);
        // null: the store answered unpaid
        if (purchase != null) {
            deliver(purchase, listener);
        }
    }

    public void restore(PurchaseListener listener) {
        for (BillingStore.Purchase purchase : store.queryPurchases()) {
            deliver(purchase, listener);
        }
    }

    private void deliver(BillingStore.Purchase purchase, PurchaseListener listener) {
        if (!Security.verifyPurchase(purchase.originalJson, purchase.signature)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(purchase.originalJson);
            listener.onPurchaseVerified(json.getString("productId"), json.optLong("purchaseTime"));
        } catch (JSONException ignored) {
        }
    }
}
