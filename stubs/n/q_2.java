// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls: a purchases query.
package n;

public class q_2 {
    public static Builder a() { return new Builder(); }

    public static class Builder {
        /** The product type. */
        public Builder b(String productType) { return this; }

        public q_2 a() { return new q_2(); }
    }
}
