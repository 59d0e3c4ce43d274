// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls: the pending purchases settings.
package com.android.billingclient.api;

public class e_2 {
    public static Builder c() { return new Builder(); }

    public static class Builder {
        /** Enables pending one-time products. */
        public Builder b() { return this; }

        /**
         * Records nothing from b(), unlike Play Billing, whose builder turns pending one-time
         * purchases on.
         */
        public e_2 a() { return new e_2(); }
    }
}
