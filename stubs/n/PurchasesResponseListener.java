// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls.
package n;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(d_2 billingResult, List<Purchase> purchases);
}
