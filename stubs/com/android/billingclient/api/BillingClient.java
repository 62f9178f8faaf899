// Stand-in for the billing client of Play Billing (com.android.billingclient:billing), whose client
// binds to the Play Store's billing service, which this host does not run. This class takes the
// place of the served BillingClient (and its Builder); the served artifact's other classes (the
// params, SkuDetails, Purchase, BillingResult) do their own work as before. Only the members that
// the app calls: it connects at once, answers the product queries from products.json beside this
// file (title, price and period of each product the app names), answers the purchase and history
// queries with no purchase, and ends every billing flow unpaid (the user did not pay). Only a
// test's own call (reportPurchase) makes it report a purchase. Callbacks arrive on the main thread,
// as the real client delivers them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    /** The store's answer codes (the published values of Play Billing). */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface SkuType {
        String SUBS = "subs";
    }

    public @interface ProductType {
        String SUBS = "subs";
    }

    /** The products file; the setting billing.products points at another one. */
    static final String PRODUCTS = "stubs/com/android/billingclient/api/products.json";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the real client needs it to bind to the Play Store's billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Nothing is checked here; the real Builder throws IllegalArgumentException when no
         * listener was set or enablePendingPurchases() was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /**
     * ready turns true at once and setup always reports OK; the real client binds to the Play
     * Store service and can report an error or a disconnect.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /** Answers with the products of the data file that the query names and that are of its type. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        BillingResult answer;
        try {
            JSONObject products = new JSONObject(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("billing.products", PRODUCTS))), StandardCharsets.UTF_8));
            for (String id : params.getSkusList()) {
                JSONObject product = products.optJSONObject(id);
                if (product != null && params.getSkuType().equals(product.optString("type", SkuType.SUBS))) {
                    found.add(skuDetails(id, product));
                }
            }
            answer = result(BillingResponseCode.OK, "");
        } catch (IOException | JSONException e) {
            answer = result(BillingResponseCode.ERROR, "products file: " + e.getMessage());
        }
        BillingResult sent = answer;
        main.post(() -> responseListener.onSkuDetailsResponse(sent, found));
    }

    /** The product as the store describes it: the price in units and in micros, the period as ISO 8601. */
    private static SkuDetails skuDetails(String id, JSONObject product) throws JSONException {
        String price = product.getString("price");
        long micros = new BigDecimal(price.replaceAll("[^0-9.]", "")).movePointRight(6).longValueExact();
        JSONObject json = new JSONObject()
                .put("productId", id)
                .put("type", product.optString("type", SkuType.SUBS))
                .put("title", product.getString("title"))
                .put("price", price)
                .put("price_amount_micros", micros)
                .put("price_currency_code", product.optString("currency", "EUR"))
                .put("subscriptionPeriod", product.getString("period"));
        return new SkuDetails(json.toString());
    }

    /** Nothing was bought here: no purchase. */
    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), new ArrayList<>()));
    }

    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener responseListener) {
        main.post(() -> responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), new ArrayList<>()));
    }

    /** The flow opens and ends unpaid: the listener hears that the user canceled, with no purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "the user did not pay"), null));
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Always answers OK whatever the params hold; the real client sends the acknowledgement to
     * Google Play and can fail.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }

    /** A test's own call: the store reports [purchase] as bought to this client's listener. */
    public void reportPurchase(Purchase purchase) {
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), new ArrayList<>(Collections.singletonList(purchase))));
    }
}
