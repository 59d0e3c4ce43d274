// Stand-in for Google Mobile Ads (AdMob), which is not served here: every answer comes later on the
// main looper, as from the SDK; a test's own call to setLoadError makes later loads fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    static LoadAdError loadError;

    public static RequestConfiguration getRequestConfiguration() { return requestConfiguration; }

    public static void setRequestConfiguration(RequestConfiguration configuration) { requestConfiguration = configuration; }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Reports an empty adapter status map, where the SDK lists each adapter's state.
        post(() -> listener.onInitializationComplete(Collections::emptyMap));
    }

    /** Stand-in only: loads fail with this error from now on, or succeed again with null. */
    public static void setLoadError(LoadAdError error) { loadError = error; }

    /** Stand-in only: answers a full-screen ad's load with that ad, or with the load error. */
    public static <AdT> void answerLoad(AdLoadCallback<AdT> callback, AdT ad) {
        LoadAdError error = loadError;
        post(() -> {
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(ad);
        });
    }

    /** Stand-in only: runs a task later on the main looper. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
