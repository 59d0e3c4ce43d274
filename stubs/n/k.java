// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls: a consume's parameters.
package n;

public class k {
    public final String purchaseToken;

    k(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() { return new Builder(); }

    public static class Builder {
        private String purchaseToken;

        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public k a() { return new k(purchaseToken); }
    }
}
