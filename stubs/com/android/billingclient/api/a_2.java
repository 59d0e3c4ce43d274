// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls:
// the billing client. It answers unpaid: the store knows no product and no purchase, and a billing
// flow ends with response 1 (user canceled), unless a test's own call sets a product, a purchase or
// the flow's answer. Every answer comes later on the main looper, as from the Play Store.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n.AcknowledgePurchaseResponseListener;
import n.ProductDetailsResponseListener;
import n.PurchasesResponseListener;
import n.i_2;
import n.k;
import n.l_2;
import n.p;
import n.q_2;

public class a_2 {
    private static final Map<String, String> prices = new HashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static int flowResponse = 1;

    private final p purchasesUpdatedListener;

    a_2(p purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** Stand-in only: the store sells this product at this price. */
    public static void putProduct(String productId, String price) { prices.put(productId, price); }

    /** Stand-in only: the store holds an acknowledged purchase of this product. */
    public static void putPurchase(String packageName, String productId) {
        Purchase purchase = new Purchase(packageName, productId);
        purchase.acknowledged = true;
        purchases.add(purchase);
    }

    /** Stand-in only: the next billing flows end with this response; 0 buys the products. */
    public static void answerFlowWith(int responseCode) { flowResponse = responseCode; }

    /** Stand-in only: the purchases the store holds. */
    public static List<Purchase> purchases() { return Collections.unmodifiableList(purchases); }

    /** Stand-in only: back to an empty store that answers unpaid. */
    public static void reset() {
        prices.clear();
        purchases.clear();
        flowResponse = 1;
    }

    public static Builder d(Context context) { return new Builder(); }

    /** Starts the connection. */
    public void g(i_2 listener) {
        // Always answers 0 and never reports a disconnect, unlike Play Billing, which can report
        // the service unavailable or lose the connection.
        post(() -> listener.a(new d_2(0)));
    }

    /** Queries the details of the products that the store sells. */
    public void e(g_2 params, ProductDetailsResponseListener listener) {
        List<f_2> details = new ArrayList<>();
        for (g_2.b_2 product : params.products) {
            if (prices.containsKey(product.productId)) details.add(new f_2(product.productId, prices.get(product.productId)));
        }
        post(() -> listener.onProductDetailsResponse(new d_2(0), details));
    }

    /** Queries the purchases that the store holds. */
    public void f(q_2 params, PurchasesResponseListener listener) {
        // The query's parameters are ignored, so every held purchase of any package comes back,
        // unlike Play Billing, which returns only this app's purchases of the asked type.
        List<Purchase> held = new ArrayList<>(purchases);
        post(() -> listener.onQueryPurchasesResponse(new d_2(0), held));
    }

    /** Acknowledges a purchase; 8 (item not owned) for an unknown token. */
    public void a(n.a_2 params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = find(params.purchaseToken);
        if (purchase != null) purchase.acknowledged = true;
        post(() -> listener.onAcknowledgePurchaseResponse(new d_2(purchase != null ? 0 : 8)));
    }

    /** Consumes a purchase; 8 (item not owned) for an unknown token. */
    public void b(k params, l_2 listener) {
        Purchase purchase = find(params.purchaseToken);
        purchases.remove(purchase);
        post(() -> listener.onConsumeResponse(new d_2(purchase != null ? 0 : 8), params.purchaseToken));
    }

    /** Launches the billing flow, which ends with the answer set by answerFlowWith. */
    public void c(Activity activity, c_2 params) {
        // Unlike Play Billing, which returns a result at once and shows the store's purchase
        // screen, this returns nothing and shows no screen.
        int response = flowResponse;
        List<Purchase> bought = response == 0 ? new ArrayList<>() : null;
        if (bought != null) {
            for (c_2.b_2 product : params.products) bought.add(new Purchase(activity.getPackageName(), product.productDetails.b()));
            purchases.addAll(bought);
        }
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(new d_2(response), bought));
    }

    private static Purchase find(String purchaseToken) {
        for (Purchase purchase : purchases) if (purchase.f().equals(purchaseToken)) return purchase;
        return null;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static class Builder {
        private p listener;

        public Builder c(p listener) {
            this.listener = listener;
            return this;
        }

        public Builder b(e_2 pendingPurchasesParams) { return this; }

        /**
         * Builds even without a purchases listener, whereas Play Billing's build throws in that
         * case.
         */
        public a_2 a() { return new a_2(listener); }
    }
}
