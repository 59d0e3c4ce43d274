// Stand-in for Google Play Billing, which is not served here, under the obfuscated names the app calls.
package n;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f_2;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(d_2 billingResult, List<f_2> productDetails);
}
