/*
 * Handles one-time products through mBillingClient. Callers register product ids as permanent
 * in-app items or as consumables before the connection callback runs, because only that callback
 * caches prices and reports owned in-app items through onQuery. Purchase results arrive in
 * onPurchasesUpdated. It stores permanent items in SharedPreferences as DonePurchase_<id> and
 * passes consumables to consumePurchase, and onConsumeResponse maps the token back to the product.
 * isPurchased reads the stored flags, and PurchaseListener receives every outcome.
 */
package org.cocos2dx.javascript.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.billingclient.api.b;
import com.android.billingclient.api.d;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.javascript.mvp.handler.PurchaseListener;

public class PurchaseModel implements f, j {

    private b mBillingClient;
    private SharedPreferences sPref;
    private Context context;

    /**
     * Ids registered by the caller; membership decides how a purchase is handled, and an id in
     * both lists is treated as in-app because that check comes first.
     */
    private ArrayList<String> inAppList = new ArrayList<String>();
    private HashMap<String, String> inapp_price = new HashMap<String, String>();
    private ArrayList<String> consumeList = new ArrayList<String>();
    private HashMap<String, String> consume_price = new HashMap<String, String>();
    /**
     * Maps purchase token to product id so onConsumeResponse, which only gets the token, can name
     * the product; entries are never removed.
     */
    private HashMap<String, String> consumedProduct = new HashMap<String, String>();

    private PurchaseListener listener = null;

    public PurchaseModel(Context context) {
        this.context = context;
        init();
    }

    /**
     * The token is recorded after the call, and onConsumeResponse ignores tokens not yet in
     * consumedProduct.
     */
    private void consumePurchase(String purchaseToken, String sku) {
        mBillingClient.a(purchaseToken, PurchaseModel.this);
        consumedProduct.put(purchaseToken, sku);
    }

    private void init() {
        mBillingClient = b.a(context)
                .a(this)
                .a();
        mBillingClient.a(new PlayStoreConnection());
        // Uses the host Activity's private preferences, so the DonePurchase_ flags belong to that
        // Activity; context must be an Activity.
        sPref = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
    }

    private void queryIAPPrice() {
        // Only inAppList ids are requested; each returned price string is cached under its id for
        // getPrice.
        l.a params = l.c();

        params.a(inAppList).a("inapp");
        mBillingClient.a(params.a(), new m() {
            @Override
            public void a(int responseCode, List<k> skuDetailsList) {
                // 0: OK
                if (responseCode == 0 && skuDetailsList != null) {
                    for (k skuDetails : skuDetailsList) {
                        String sku = skuDetails.a();
                        String price = skuDetails.b();
                        if (inAppList.contains(sku)) {
                            inapp_price.put(sku, price);
                        } else if (consumeList.contains(sku)) {
                            consume_price.put(sku, price);
                        }
                    }
                }
            }
        });
    }

    private void queryPurchasedIAP() {
        // Reports each owned in-app item through onQuery, but unlike getPurchasedHistory writes
        // nothing to sPref.
        mBillingClient.a("inapp", new i() {
            @Override
            public void a(int responseCode, List<h> purchasesList) {
                if (responseCode == 0 && purchasesList != null) {
                    for (h purchase : purchasesList) {
                        if (inAppList.contains(purchase.c())) {
                            if (listener != null)
                                listener.onQuery(purchase.c());
                        }
                    }
                }
            }
        });
    }

    /**
     * apply() updates the preferences before the listener runs, so isPurchased already returns
     * true inside onPurchaseSucceed.
     */
    private void successPurchase(String orderId, String packageName, String purchaseToken, String sku) {
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString("DonePurchase_" + sku, "true");
        editor.apply();
        if (listener != null)
            listener.onPurchaseSucceed(orderId, packageName, purchaseToken, sku);
    }

    public void addConsumeProduct(String productId) {
        consumeList.add(productId);
    }

    public void addConsumeProduct(ArrayList<String> productId) {
        consumeList.addAll(productId);
    }

    public void addInAppProduct(String productId) {
        inAppList.add(productId);
    }

    public void addInAppProduct(ArrayList<String> productId) {
        inAppList.addAll(productId);
    }

    /**
     * An unknown id, or any id asked for before queryIAPPrice has filled the maps, gets the fixed
     * fallback string.
     */
    public String getPrice(String productId){
        if (inapp_price.containsKey(productId))
            return inapp_price.get(productId);
        if (consume_price.containsKey(productId))
            return consume_price.get(productId);
        return "Rp 0,-";
    }

    /**
     * Stops at the first owned id found in inAppList, so only one onRestorePurchaseSucceed is sent
     * even when several are owned; a non-zero code or null list sends neither callback.
     */
    public void getPurchasedHistory() {
        mBillingClient.a("inapp", new i() {
            @Override
            public void a(int responseCode, List<h> purchasesList) {
                if (responseCode == 0 && purchasesList != null) {
                    boolean found = false;
                    for (h purchase : purchasesList) {
                        if (inAppList.contains(purchase.c())) {
                            SharedPreferences.Editor editor = sPref.edit();
                            editor.putString("DonePurchase_" + purchase.c(), "true");
                            editor.apply();
                            found = true;
                            if (listener != null)
                                listener.onRestorePurchaseSucceed(purchase.c());
                            break;
                        }
                    }
                    if (!found) {
                        if (listener != null)
                            listener.onRestorePurchaseFailed();
                    }
                }
            }
        });
    }

    /**
     * True only for ids saved by successPurchase or getPurchasedHistory; ids found only in
     * consumeList are never written and always read false.
     */
    public boolean isPurchased(String productId) {
        return sPref.getString("DonePurchase_" + productId, "false").equals("true");
    }

    /**
     * Both branches skip tokens missing from consumedProduct, so a response for a token not sent
     * through consumePurchase produces no callback.
     */
    @Override
    public void onConsumeResponse(int responseCode, String purchaseToken) {
        if (responseCode == 0) {
            if (consumedProduct.containsKey(purchaseToken)) {
                if (listener != null)
                    listener.onConsumeSucceed(consumedProduct.get(purchaseToken));
            }
        } else {
            if (consumedProduct.containsKey(purchaseToken)) {
                if (listener != null)
                    listener.onConsumeFailed(consumedProduct.get(purchaseToken));
            }
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<h> purchases) {
        // With code 0 each purchase is routed by list membership; ids in neither list are ignored
        // without any callback.
        if (responseCode == 0 && purchases != null) {
            for (h purchase : purchases) {
                if (inAppList.contains(purchase.c())) {
                    Log.d("cocos", "sukses purchase");
                    successPurchase(purchase.b(), purchase.a(), purchase.d(), purchase.c());
                } else if (consumeList.contains(purchase.c())) {
                    Log.d("cocos", "sukses consume");
                    consumePurchase(purchase.d(), purchase.c());
                }
            }
        } else if (responseCode == 7) {
            // 7: item already owned
            if (listener != null)
                listener.onPurchaseOwned();
        } else if (responseCode == 1) {
            // 1: user canceled
            if (listener != null)
                listener.onPurchaseCanceled();
        } else {
            // Every other code ends here, including 0 with a null list.
            if (listener != null)
                listener.onPurchaseFailed();
        }

    }

    /**
     * Every purchase is launched with type inapp, consumables included; results arrive in
     * onPurchasesUpdated, not through this method.
     */
    public void purchase(String productId) {
        e purchaseParams = e.h()
                .a(productId)
                .b("inapp")
                .a();
        mBillingClient.a((Activity) context, purchaseParams);
    }

    public void setListener(PurchaseListener listener) {
        this.listener = listener;
    }

    class PlayStoreConnection implements d {

        @Override
        public void a() {
        }

        @Override
        public void a(int responseCode) {
            // Only code 0 triggers the price and ownership queries; any other code is not retried
            // here.
            if (responseCode == 0) {
                queryIAPPrice();
                queryPurchasedIAP();
            }
        }

    }

}
