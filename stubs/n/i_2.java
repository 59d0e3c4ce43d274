// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls: the connection's listener.
package n;

import com.android.billingclient.api.d_2;

public interface i_2 {
    /** The setup finished. */
    void a(d_2 billingResult);

    /** The service disconnected. */
    void b();
}
