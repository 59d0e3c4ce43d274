// Stand-in for Google Mobile Ads (AdMob), which is not served here: what the SDK's adapters report.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
