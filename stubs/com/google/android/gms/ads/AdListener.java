// Stand-in for Google Mobile Ads (AdMob), which is not served here: the banner's listener.
package com.google.android.gms.ads;

/**
 * Unlike AdMob's class, there is no onAdOpened, onAdClicked or onAdImpression.
 */
public abstract class AdListener {
    public void onAdClosed() { }
    public void onAdFailedToLoad(LoadAdError loadAdError) { }
    public void onAdLoaded() { }
}
