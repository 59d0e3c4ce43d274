/*
 * Single entry point for the activity's purchase, ads and analytics work. The constructor builds
 * one AdsModel, AnalyticsModel and PurchaseModel from the same activity. Each public method
 * forwards to exactly one of those models with its arguments unchanged and returns the model's
 * answer where there is one. Listeners are not stored here; each goes to the model that raises it.
 * The connection check is the exception: it calls AppActivity's static isOnline rather than a
 * model.
 */
package com.cocos.game.mvp.presenter;

import com.cocos.game.AppActivity;
import com.cocos.game.mvp.handler.AdsListener;
import com.cocos.game.mvp.handler.FirebaseListener;
import com.cocos.game.mvp.handler.PurchaseListener;
import com.cocos.game.mvp.model.AdsModel;
import com.cocos.game.mvp.model.AnalyticsModel;
import com.cocos.game.mvp.model.PurchaseModel;

public class ActivityPresenter {
    private final AdsModel adsModel;
    private final AnalyticsModel analyticsModel;
    private final PurchaseModel purchaseModel;

    /**
     * All three models are built here and kept final, so a presenter stays tied to the activity it
     * was created with, and a new activity needs a new presenter.
     */
    public ActivityPresenter(AppActivity activity) {
        adsModel = new AdsModel(activity);
        analyticsModel = new AnalyticsModel(activity);
        purchaseModel = new PurchaseModel(activity);
    }

    public void addInAppProduct(String productId) { purchaseModel.addInAppProduct(productId); }
    public String getPrice(String productId) { return purchaseModel.getPrice(productId); }
    public boolean isPurchased(String productId) { return purchaseModel.isPurchased(productId); }
    public void purchase(String productId) { purchaseModel.purchase(productId); }
    public void getPurchasedHistory() { purchaseModel.getPurchasedHistory(); }
    public void setPurchaseListener(PurchaseListener listener) { purchaseModel.setListener(listener); }

    public void showBannerAd() { adsModel.showBannerAds(); }
    public void hideBannerAd() { adsModel.hideBannerAds(); }
    /**
     * The presenter's names differ from the model's (showAdInterstitial calls showInterstitialAds,
     * showRewardedAds calls showRewardedVideoAds), so trace a call by the model's name.
     */
    public void showAdInterstitial(String param) { adsModel.showInterstitialAds(param); }
    public void showRewardedAds(String param) { adsModel.showRewardedVideoAds(param); }
    public void setBannerEnabled(boolean flag) { adsModel.setBannerEnabled(flag); }
    public void setInterstitialEnabled(boolean flag) { adsModel.setInterstitialEnabled(flag); }
    public void setRewardedVideoAdsEnabled(boolean flag) { adsModel.setRewardedVideoEnabled(flag); }
    public void setAdsListener(AdsListener listener) { adsModel.setAdsListener(listener); }
    public void pauseAds() { adsModel.pause(); }
    public void resumeAds() { adsModel.resume(); }
    public void destroyAds() { adsModel.destroy(); }

    public void logEvent(String name) { analyticsModel.logEvent(name); }
    public void trackLayar(String layar) { analyticsModel.trackLayar(layar); }
    public void setRemoteConfigListener(FirebaseListener listener) { analyticsModel.setListener(listener); }

    /**
     * Goes to AppActivity's static check, not to any model, so the result does not depend on this
     * presenter's state.
     */
    public boolean isConnected() { return AppActivity.isOnline(); }
}
