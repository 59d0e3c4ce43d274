// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls: a product's details.
package com.android.billingclient.api;

/**
 * Unlike Play Billing's ProductDetails, this keeps no type, title or description, and always holds
 * a one-time offer.
 */
public class f_2 {
    private final String productId;
    private final OneTimePurchaseOfferDetails offer;

    f_2(String productId, String formattedPrice) {
        this.productId = productId;
        this.offer = new OneTimePurchaseOfferDetails(formattedPrice);
    }

    /** The one-time offer. */
    public OneTimePurchaseOfferDetails a() { return offer; }

    /** The product id. */
    public String b() { return productId; }

    public static class OneTimePurchaseOfferDetails {
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        /** The formatted price. */
        public String a() { return formattedPrice; }
    }
}
