// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls: an acknowledge's parameters.
package n;

public class a_2 {
    public final String purchaseToken;

    a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() { return new Builder(); }

    public static class Builder {
        private String purchaseToken;

        public Builder b(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public a_2 a() { return new a_2(purchaseToken); }
    }
}
