// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls: a consume's listener.
package n;

import com.android.billingclient.api.d_2;

public interface l_2 {
    void onConsumeResponse(d_2 billingResult, String purchaseToken);
}
