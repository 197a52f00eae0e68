/*
 * Stand-in for the app store's billing service. The code names no billing library and no
 * registry serves one, so this answers in its place: every buy comes back unpaid and it holds no
 * purchases. Only a test's own call to answerPaid gives it a purchase to return. It signs nothing:
 * whatever it returns goes through the app's own check (Purchases, Security) like a store answer.
 */
package com.selnotia.coverage.billing;

import java.util.ArrayList;
import java.util.List;

public class BillingStore {

    /** A purchase as a store returns it: the signed purchase JSON and its Base64 signature. */
    public static class Purchase {
        final String productId;
        final String originalJson;
        final String signature;

        public Purchase(String productId, String originalJson, String signature) {
            this.productId = productId;
            this.originalJson = originalJson;
            this.signature = signature;
        }
    }

    private final List<Purchase> paid = new ArrayList<>();

    /** The purchase of productId, or null: unpaid. */
    Purchase launchPurchase(String productId) {
        for (Purchase purchase : paid) {
            if (purchase.productId.equals(productId)) {
                return purchase;
            }
        }
        return null;
    }

    /** The purchases this store holds. */
    List<Purchase> queryPurchases() {
        return new ArrayList<>(paid);
    }

    /** For tests only: from now on the store answers this purchase as paid and holds it. */
    public void answerPaid(Purchase purchase) {
        paid.add(purchase);
    }
}
