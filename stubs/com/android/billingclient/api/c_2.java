// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls: a billing flow's parameters.
package com.android.billingclient.api;

import java.util.List;

public class c_2 {
    final List<b_2> products;

    c_2(List<b_2> products) {
        this.products = products;
    }

    public static Builder a() { return new Builder(); }

    public static class Builder {
        private List<b_2> products;

        public Builder b(List<b_2> products) {
            this.products = products;
            return this;
        }

        public c_2 a() { return new c_2(products); }
    }

    /** A product to buy. */
    public static class b_2 {
        final f_2 productDetails;

        b_2(f_2 productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder a() { return new Builder(); }

        public static class Builder {
            private f_2 productDetails;

            public Builder b(f_2 productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            /**
             * Unlike Play Billing, this builds without product details and has no offer token
             * setter.
             */
            public b_2 a() { return new b_2(productDetails); }
        }
    }
}
