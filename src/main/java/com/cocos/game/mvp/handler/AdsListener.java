/*
 * Callbacks for an interstitial or rewarded ad that failed to load or was closed; the rewarded
 * close also carries whether a reward was given.
 */
package com.cocos.game.mvp.handler;

public interface AdsListener {
    void onFailedToLoadInterstitialAds(String param);
    void onFailedToLoadRewardedAds(String param);
    void onInterstitialAdsClosed(String param);
    void onRewardedAdsClosed(String param, Boolean rewarded);
}
