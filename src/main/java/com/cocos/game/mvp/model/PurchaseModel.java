/*
 * Wraps the billing client for two kinds of "inapp" products. Ids in inAppList go through
 * successPurchase and are remembered in the activity's preferences; ids in consumeList go through
 * consumePurchase after each purchase. Ids must be registered before billing setup finishes,
 * because BillingSetupListener.a, on result code 0, queries details and prices for both lists and
 * checks existing purchases; purchase() can only start a flow for ids returned by that query.
 * onPurchasesUpdated routes each purchase by which list holds its first product id, and every
 * outcome goes to the PurchaseListener.
 */
package com.cocos.game.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.cocos.game.mvp.handler.PurchaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import n.i_2;
import n.k;
import n.l_2;
import n.p;
import n.q_2;

public class PurchaseModel implements p, l_2 {
    private final Context context;
    /**
     * Only registered ids are queried for prices and matched in purchase callbacks. An id in both
     * lists is treated as an inAppList product, since that list is checked first everywhere.
     */
    private final ArrayList<String> inAppList = new ArrayList<>();
    private final HashMap<String, String> inapp_price = new HashMap<>();
    private final HashMap<String, f_2> inapp_sku = new HashMap<>();
    private com.android.billingclient.api.a_2 mBillingClient;
    private final ArrayList<String> consumeList = new ArrayList<>();
    private final HashMap<String, String> consume_price = new HashMap<>();
    private final HashMap<String, f_2> consume_sku = new HashMap<>();
    /**
     * Maps the purchase.f() value used in consumePurchase to the product id so onConsumeResponse
     * can name the product; entries are never removed.
     */
    private final HashMap<String, String> consumedProduct = new HashMap<>();
    private PurchaseListener listener = null;
    private SharedPreferences sPref;

    public void addConsumeProduct(String itemID) {
        consumeList.add(itemID);
    }

    public void addInAppProduct(String itemID) {
        inAppList.add(itemID);
    }

    public void addConsumeProduct(ArrayList<String> itemIDs) {
        consumeList.addAll(itemIDs);
    }

    public void addInAppProduct(ArrayList<String> itemIDs) {
        inAppList.addAll(itemIDs);
    }

    public PurchaseModel(Context context) {
        this.context = context;
        init();
    }

    /**
     * This object is passed as the callback. onConsumeResponse reports only when its productID
     * argument matches a key stored here.
     */
    private void consumePurchase(Purchase purchase) {
        k params = k.b()
                .b(purchase.f())
                .a();
        mBillingClient.b(params, this);

        consumedProduct.put(purchase.f(), purchase.d().get(0));
    }

    private void init() {
        e_2 pendingPurchasesParams = e_2
                .c()
                .b()
                .a();

        mBillingClient = com.android.billingclient.api.a_2.d(context)
                .c(this)
                .b(pendingPurchasesParams)
                .a();
        mBillingClient.g(new BillingSetupListener());
        // Private per-activity preferences hold the DonePurchase_ flags read by isPurchased.
        sPref = ((Activity) context).getPreferences(Activity.MODE_PRIVATE);
    }

    /**
     * Asks for every registered id in one request and stores each returned price and details
     * object in the maps of the list that holds it. A non-zero result code leaves all maps
     * unchanged.
     */
    private void queryIAPPrice() {
        g_2.a_2 builder = g_2.a();
        ArrayList<g_2.b_2> products = new ArrayList<>();
        for (int i = 0; i < inAppList.size(); i++) {
            products.add(g_2.b_2.a()
                    .b(inAppList.get(i))
                    .c("inapp")
                    .a());
        }
        for (int i = 0; i < consumeList.size(); i++) {
            products.add(g_2.b_2.a()
                    .b(consumeList.get(i))
                    .c("inapp")
                    .a());
        }
        builder.b(products);

        mBillingClient.e(builder.a(), (billingResult, list) -> {
            if (billingResult.b() != 0) return;
            for (f_2 productDetails : (List<f_2>) list) {
                String sku = productDetails.b();
                if (productDetails.a() == null) return;
                String price = productDetails.a().a();
                if (inAppList.contains(sku)) {
                    inapp_price.put(sku, price);
                    inapp_sku.put(sku, productDetails);
                } else if (consumeList.contains(sku)) {
                    consume_price.put(sku, price);
                    consume_sku.put(sku, productDetails);
                }
            }
        });
    }

    /**
     * Reports each owned inAppList product to onQuery; unlike getPurchasedHistory, it writes no
     * preference flag.
     */
    private void queryPurchasedIAP() {
        mBillingClient.f(q_2.a()
                .b("inapp")
                .a(), (billingResult, list) -> {
                    for (Purchase purchase : (List<Purchase>) list) {
                        Log.d("cocos", "skus: "+purchase.d());
                       if (inAppList.contains(purchase.d().get(0))) {
                           if (listener != null) listener.onQuery(purchase.d().get(0));
                       }
                    }
            });
    }

    /**
     * Acts only when purchase.e() returns 1 and purchase.h() is false. The flag is written and the
     * listener told only when the callback for the acknowledgePurchaseParams call gets result code
     * 0; otherwise isPurchased stays false.
     */
    private void successPurchase(Purchase purchase) {
        if (purchase.e() != 1) return;
        if (!purchase.h()) {
            n.a_2 acknowledgePurchaseParams = n.a_2.b()
                    .b(purchase.f())
                    .a();
            mBillingClient.a(acknowledgePurchaseParams, billingResult -> {
                if (billingResult.b() != 0) return;
                SharedPreferences.Editor editor = sPref.edit();
                editor.putString("DonePurchase_" + purchase.d().get(0), "true");
                editor.apply();
                if (listener != null) {
                    listener.onPurchaseSucceed(
                            purchase.c(),
                            purchase.a(),
                            purchase.f(),
                            purchase.d().get(0));
                }
            });
        }
    }

    /**
     * inAppList prices take precedence. An id with no stored price, including any id looked up
     * before the price query returns, yields the fixed string "Rp 0,-".
     */
    public String getPrice(String product_id) {
        if (inapp_price.containsKey(product_id)) return inapp_price.get(product_id);
        return (consume_price.containsKey(product_id) ? consume_price.get(product_id) : "Rp 0,-");
    }

    /**
     * Restores at most one product: the first owned purchase whose id is in inAppList gets its
     * flag written and is reported, and then the loop stops. With no match, the failure callback
     * fires.
     */
    public void getPurchasedHistory() {
        mBillingClient.f(q_2.a()
                .b("inapp")
                .a(), (billingResult, list) -> {
            boolean found = false;
            for (Purchase purchase : (List<Purchase>) list) {
                if (!inAppList.contains(purchase.d().get(0))) continue;
                SharedPreferences.Editor editor = sPref.edit();
                editor.putString("DonePurchase_" + purchase.d().get(0), "true");
                editor.apply();
                found = true;
                if (listener != null) {
                    listener.onRestorePurchaseSucceed(purchase.d().get(0));
                }
                break;
            }
            if (!found) {
                if (listener != null) listener.onRestorePurchaseFailed();
            }
        });
    }
    public boolean isPurchased(String product_id) {
        // Example: for id "x", this reads key "DonePurchase_x"; any stored value other than
        // "true", or no value, counts as not purchased.
        String ret = sPref.getString("DonePurchase_" + product_id, "false");
        return ret.equals("true");
    }

    @Override
    public void onConsumeResponse(@NonNull d_2 billingResult, @NonNull String productID) {
        if (billingResult.b() == 0) {
            if (consumedProduct.containsKey(productID)) {
                if (listener != null) {
                    listener.onConsumeSucceed(consumedProduct.get(productID));
                }
            }
        } else {
            if (consumedProduct.containsKey(productID)) {
                if (listener != null) listener.onConsumeFailed(consumedProduct.get(productID));
            }
        }
    }

    /**
     * With result code 0 and a non-null list, each purchase is routed by its first product id, and
     * a purchase in neither list is ignored. Codes 7 and 1 go to the owned and canceled callbacks;
     * any other code reports failure for each listed purchase.
     */
    @Override
    public void onPurchasesUpdated(@NonNull d_2 billingResult, List<Purchase> list) {
        // 0 = OK, 7 = item already owned, 1 = user canceled
        if (billingResult.b() == 0 && list != null) {
            for (Purchase purchase : list) {
                if (inAppList.contains(purchase.d().get(0))){
                    Log.d("cocos", "sukses purchase");
                    successPurchase(purchase);
                } else if (consumeList.contains(purchase.d().get(0))) {
                    Log.d("cocos", "sukses consume");
                    consumePurchase(purchase);
                }
            }
        } else if (billingResult.b() == 7) {
            listener.onPurchaseOwned();
        } else if (billingResult.b() == 1) {
            listener.onPurchaseCanceled();
        } else if (list != null){
            for (Purchase purchase : list) {
                if(inAppList.contains(purchase.d().get(0))){
                    listener.onPurchaseFailed();
                }
                else if(consumeList.contains(purchase.d().get(0))){
                    listener.onConsumeFailed(purchase.d().get(0));
                }
            }
        }
    }

    /**
     * inAppList details take precedence. An id in neither details map, for example before the
     * setup query has returned, is reported as a failed purchase and no flow starts.
     */
    public void purchase(String product_id) {
        f_2 productDetails = null;
        if (inapp_sku.get(product_id) != null) {
            productDetails = inapp_sku.get(product_id);
        } else if (consume_sku.get(product_id) != null) {
            productDetails = consume_sku.get(product_id);
        } else {
            listener.onPurchaseFailed();
            return;
        }
        if (productDetails != null) {
            ArrayList<c_2.b_2> params = new ArrayList<>();
            params.add(c_2.b_2.a().b(productDetails).a());
            c_2 flowParams = c_2.a()
                    .b(params)
                    .a();
            mBillingClient.c((Activity) context, flowParams);
        }
    }

    public void setListener(PurchaseListener listener) { this.listener = listener; }

    class BillingSetupListener implements i_2 {

        @Override
        public void a(@NonNull com.android.billingclient.api.d_2 billingResult) {
            if (billingResult.b() == 0) {
                queryIAPPrice();
                queryPurchasedIAP();
            }
        }

        /**
         * Repeats the registration that init makes, using a new listener, so a successful retry
         * runs both queries again.
         */
        @Override
        public void b() {
            mBillingClient.g(new BillingSetupListener());
        }
    }

}
