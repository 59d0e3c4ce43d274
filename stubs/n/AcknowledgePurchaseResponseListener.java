// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls.
package n;

import com.android.billingclient.api.d_2;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(d_2 billingResult);
}
