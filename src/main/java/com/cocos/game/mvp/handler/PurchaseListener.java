/*
 * Callbacks for purchase, restore, consume and owned-item query results; product-specific events
 * carry the product id, and a successful purchase also carries its order data.
 */
package com.cocos.game.mvp.handler;

public interface PurchaseListener {
    void onPurchaseSucceed(String orderId, String packageName, String purchaseToken, String productId);
    void onPurchaseFailed();
    void onPurchaseCanceled();
    void onPurchaseOwned();
    void onRestorePurchaseSucceed(String productId);
    void onRestorePurchaseFailed();
    void onConsumeSucceed(String productId);
    void onConsumeFailed(String productId);
    void onQuery(String productId);
}
