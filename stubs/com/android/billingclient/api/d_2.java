// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls: a billing result.
package com.android.billingclient.api;

public class d_2 {
    /**
     * Unlike Play Billing's result, no debug message is kept.
     */
    private final int responseCode;

    public d_2(int responseCode) {
        this.responseCode = responseCode;
    }

    /** The response code: 0 OK, 1 user canceled, 7 item already owned, 8 item not owned. */
    public int b() { return responseCode; }
}
