// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls: a purchase, bought and so in state 1.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Unlike Play Billing's Purchase, this one is always in state 1, never 2 (pending), and has no
 * original JSON or signature.
 */
public class Purchase {
    private static int orders = 0;

    private final String packageName;
    private final String productId;
    private final String orderId = "GPA.0000-" + (++orders);
    private final String purchaseToken = UUID.randomUUID().toString();
    boolean acknowledged = false;

    Purchase(String packageName, String productId) {
        this.packageName = packageName;
        this.productId = productId;
    }

    /** The package name. */
    public String a() { return packageName; }

    /** The order id. */
    public String c() { return orderId; }

    /** The products bought. */
    public List<String> d() { return Collections.singletonList(productId); }

    /** The purchase state: 1, purchased. */
    public int e() { return 1; }

    /** The purchase token. */
    public String f() { return purchaseToken; }

    /** Whether it was acknowledged. */
    public boolean h() { return acknowledged; }
}
