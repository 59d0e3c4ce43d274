/*
 * Gets back the caller's param when an interstitial closes or a reward is earned.
 */
package org.cocos2dx.javascript.mvp.handler;

public interface MyAdsListener {
    void onInterstitialAdsClosed(String param);
    void onAdsRewarded(String param);
}
