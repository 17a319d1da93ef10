// Stand-in for Play Billing's BillingClient: connects, and answers as for an unpaid user (no purchases, no
// product details, a purchase can't be launched). Only test code may fill OWNED (see its note).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    /**
     * The purchases this account owns, by product type. Empty: nothing here fills it; only a helper that
     * lies among the tests (same package, src/test) may put a purchase in.
     */
    static final Map<String, List<Purchase>> OWNED = new HashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /**
     * The context is ignored here; Play Billing's client uses it to bind to the Google Play
     * billing service.
     */
    public static Builder newBuilder(Context context) { return new Builder(); }

    public boolean isReady() { return ready; }

    /** Setup always succeeds; the service is never lost, so onBillingServiceDisconnected is never called. */
    public void startConnection(BillingClientStateListener listener) {
        // No service is bound here: the OK answer is only posted to the main looper, so it arrives
        // once the test runs that looper, whereas Play Billing's setup can fail or be lost.
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params.productType, listener);
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        if (!ready) {
            main.post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> owned = owned(productType);
        main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned));
    }

    /** No product is offered here: the list is empty. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult r = ready ? result(BillingResponseCode.OK, "") : disconnected();
        main.post(() -> listener.onProductDetailsResponse(r, new ArrayList<>()));
    }

    /** No store app is here to take a payment. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        // Play Billing would open the purchase screen and report through the
        // PurchasesUpdatedListener; here no flow starts and that listener is never called.
        return result(BillingResponseCode.BILLING_UNAVAILABLE, "No Play Store here to take a payment.");
    }

    /** Acknowledges an owned purchase (kept as acknowledged from then on); an unknown token is not owned. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult r = ready ? acknowledge(params.purchaseToken) : disconnected();
        main.post(() -> listener.onAcknowledgePurchaseResponse(r));
    }

    private static synchronized BillingResult acknowledge(String token) {
        for (List<Purchase> purchases : OWNED.values()) {
            for (int i = 0; i < purchases.size(); i++) {
                Purchase p = purchases.get(i);
                if (!token.equals(p.getPurchaseToken())) continue;
                if (p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    return result(BillingResponseCode.ERROR, "A pending purchase can't be acknowledged.");
                }
                try {
                    JSONObject json = new JSONObject(p.getOriginalJson()).put("acknowledged", true);
                    purchases.set(i, new Purchase(json.toString(), ""));
                } catch (JSONException e) {
                    return result(BillingResponseCode.ERROR, e.getMessage());
                }
                return result(BillingResponseCode.OK, "");
            }
        }
        return result(BillingResponseCode.ITEM_NOT_OWNED, "The purchase token is not owned.");
    }

    private static synchronized List<Purchase> owned(String productType) {
        List<Purchase> list = OWNED.get(productType);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready; call startConnection first.");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {}
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {}
    }
}
