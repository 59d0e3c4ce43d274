// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls: a product details query.
package com.android.billingclient.api;

import java.util.List;

public class g_2 {
    final List<b_2> products;

    g_2(List<b_2> products) {
        this.products = products;
    }

    public static a_2 a() { return new a_2(); }

    public static class a_2 {
        private List<b_2> products;

        public a_2 b(List<b_2> products) {
            this.products = products;
            return this;
        }

        public g_2 a() { return new g_2(products); }
    }

    /** A product to query. */
    public static class b_2 {
        final String productId;

        b_2(String productId) {
            this.productId = productId;
        }

        public static Builder a() { return new Builder(); }

        public static class Builder {
            private String productId;

            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            /** The product type. */
            public Builder c(String productType) { return this; }

            /**
             * c() drops the type, and this builds with no id or type, where Play Billing's build
             * throws.
             */
            public b_2 a() { return new b_2(productId); }
        }
    }
}
