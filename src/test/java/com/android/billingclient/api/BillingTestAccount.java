// Test-side seam of the Play Billing stand-in: only tests give the account a subscription, made from Play's JSON.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

public final class BillingTestAccount {
    private BillingTestAccount() {}

    /** Owns a subscription; purchaseState 0 is a completed purchase, 4 a pending one. */
    public static Purchase ownSubscription(String productId, String token, int purchaseState, boolean acknowledged)
            throws JSONException {
        Purchase p = new Purchase("{\"orderId\":\"GPA.0000-" + token + "\",\"packageName\":\"com.ralroren.videosubtitleviewer\","
                + "\"productId\":\"" + productId + "\",\"purchaseTime\":1700000000000,\"purchaseState\":" + purchaseState
                + ",\"purchaseToken\":\"" + token + "\",\"acknowledged\":" + acknowledged + "}", "");
        synchronized (BillingClient.class) {
            BillingClient.OWNED.computeIfAbsent(BillingClient.ProductType.SUBS, k -> new ArrayList<>()).add(p);
        }
        return p;
    }

    public static List<Purchase> subscriptions() {
        synchronized (BillingClient.class) {
            return new ArrayList<>(BillingClient.OWNED.getOrDefault(BillingClient.ProductType.SUBS, new ArrayList<>()));
        }
    }

    public static void clear() {
        synchronized (BillingClient.class) {
            BillingClient.OWNED.clear();
        }
    }
}
