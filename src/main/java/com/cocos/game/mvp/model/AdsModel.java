/*
 * Manages Google Mobile Ads for one activity: a banner overlaid at the bottom of the screen, plus
 * one interstitial and one rewarded ad that are loaded in advance and reloaded after each
 * dismissal. The constructor configures the SDK and starts all three loads. SDK callbacks update
 * the stored ad references and existence flags and report results to an optional AdsListener,
 * passing back the string param given to the most recent show call. Per-type enable flags stop
 * loading and showing while they are cleared.
 */
package com.cocos.game.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cocos.game.AppActivity;
import com.cocos.game.mvp.handler.AdsListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdsModel {

    /**
     * Keeps the banner existence flag and visibility in step with load results. A failed load
     * clears isBannerAdsExist only while the banner is disabled; while it is enabled, the flag
     * keeps whatever an earlier load set.
     */
    class BannerAdListener extends AdListener {
        @Override
        public void onAdClosed() { }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            Log.d(TAG, "Banner Ads failed to load");
            if (!isBannerEnabled) isBannerAdsExist = false;
        }

        @Override
        public void onAdLoaded() {
            Log.d(TAG, "Banner Ads loaded");
            isBannerAdsExist = true;
            // The enable flag is applied on every load, so a banner that loads while disabled
            // stays hidden with GONE instead of appearing.
            adView.setVisibility((isBannerEnabled) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One instance is attached to each loaded full-screen ad; adType chooses which ad reference
     * and flags are cleared and which listener callbacks fire.
     */
    class FullScreenListener extends FullScreenContentCallback {

        private final AdType adType;

        FullScreenListener(AdType adType) {
            this.adType = adType;
        }

        @Override
        public void onAdClicked() {
            // Called when a click is recorded for an ad.
            Log.d(TAG, "Ad was clicked.");
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Called when ad is dismissed.
            // Set the ad reference to null so you don't show the ad a second time.
            Log.d(TAG, "Ad dismissed fullscreen content.");
            // Reports hasRewarded, which the earn-reward callback in showRewardedVideoAds set
            // during this showing, then starts the next load so a later show finds an ad ready.
            if (adType == AdType.REWARDED) {
                mVideoAds = null;
                if (listener != null) listener.onRewardedAdsClosed(rewardedVideoAdsParam, hasRewarded);
                loadRewardedVideoAds();
            } else if (adType == AdType.INTERSTITIAL) {
                Log.d(TAG, "Intertitial Ads closed: " + interstitialAdsParam);
                if (listener != null) listener.onInterstitialAdsClosed(interstitialAdsParam);
                mInterstitialAd = null;
                isInterstitialAdsExist = false;
                loadInterstitialAds();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Called when ad fails to show.
            Log.e(TAG, "Ad failed to show fullscreen content.");
            // A failed show drops the ad without reloading; because the reference is now null, the
            // next show call starts a load instead of showing.
            if (adType == AdType.REWARDED) {
                mVideoAds = null;
                listener.onFailedToLoadRewardedAds(rewardedVideoAdsParam);
            } else if (adType == AdType.INTERSTITIAL) {
                mInterstitialAd = null;
                isInterstitialAdsExist = false;
                listener.onFailedToLoadInterstitialAds(interstitialAdsParam);
            }
        }

        @Override
        public void onAdImpression() {
            // Called when an impression is recorded for an ad.
            Log.d(TAG, "Ad recorded an impression.");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Called when ad is shown.
            Log.d(TAG, "Ad showed fullscreen content.");
        }
    }

    enum AdType {
        BANNER,
        INTERSTITIAL,
        REWARDED
    }

    /**
     * Must be an Activity, since it is cast to add the banner view and to show full-screen ads,
     * and it must be an AppActivity for banner show and hide.
     */
    private final Context context;

    private final static String BANNER_UNIT_ID = "<BANNER_AD_UNIT_ID>";
    private final static String INTERSTITIAL_ID = "<INTERSTITIAL_AD_UNIT_ID>";
    private final static String REWARDED_VIDEO_ID = "";
    private AdView adView;

    /**
     * Null until a rewarded load succeeds, and null again after the ad is dismissed or fails to
     * show; show calls test it to choose between showing and loading.
     */
    private RewardedAd mVideoAds;
    private InterstitialAd mInterstitialAd;

    private boolean isBannerAdsExist = false;
    private boolean isInterstitialAdsExist = false;

    /**
     * All three start enabled, so construction always starts every load. Clearing a flag later
     * stops new loads and shows but leaves an already loaded ad in place.
     */
    private boolean isBannerEnabled = true;
    private boolean isInterstitialEnabled = true;
    private boolean isRewardedVideoEnabled = true;

    /**
     * Each show call overwrites these, so a later load failure reports the param of the most
     * recent show.
     */
    private String rewardedVideoAdsParam = "";
    private String interstitialAdsParam = "";

    public boolean isBannerAdsExist() {
        return isBannerAdsExist;
    }
    public boolean isInterstitialAdsExist() {
        return isInterstitialAdsExist;
    }
    public boolean isBannerEnabled() {
        return isBannerEnabled;
    }
    public boolean isInterstitialEnabled() { return isInterstitialEnabled; }
    public boolean isRewardedVideoEnabled() {
        return isRewardedVideoEnabled;
    }

    public void setBannerEnabled(boolean flag) {
        if (isBannerEnabled == flag) return;

        // showBannerAds/hideBannerAds only act while the banner is enabled
        if (flag) {
            isBannerEnabled = true;
            showBannerAds();
        } else {
            hideBannerAds();
            isBannerEnabled = false;
        }
    }
    public void setInterstitialEnabled(boolean flag) {
        if (isInterstitialEnabled == flag) return;
        
        // Only the flag changes: disabling keeps a loaded interstitial, and enabling starts no
        // load; that waits for the next showInterstitialAds call.
        isInterstitialEnabled = flag;
    }
    public void setRewardedVideoEnabled(boolean flag) {
        if (isRewardedVideoEnabled == flag) return;

        isRewardedVideoEnabled = flag;
    }

    private AdsListener listener = null;
    public void setAdsListener(AdsListener listener) { this.listener = listener; }

    public AdsModel(Context context) {
        this.context = context;
        init();
    }

    /**
     * The child-directed tag is set before initialize and before any load, so every request built
     * afterwards carries it. Loads start straight after initialize without waiting for its
     * completion callback, which only logs the adapter states.
     */
    private void init() {
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration()
                .toBuilder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);
        MobileAds.initialize(context, initializationStatus -> {
            Log.d(TAG, initializationStatus.getAdapterStatusMap().toString());
        });

        initRewardedVideoAds();
        initBannerAds();
        initInterstitialAds();
    }

    private void initBannerAds() {
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_UNIT_ID);
        adView.setAdListener(new BannerAdListener());

        loadBannerAds();

        // Full width with content height, pinned to the bottom centre and laid over the activity's
        // existing content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER
        );
        ((Activity) context).addContentView(adView, params);
    }

    private void initInterstitialAds() {
        loadInterstitialAds();
    }

    private void initRewardedVideoAds() {
        loadRewardedVideoAds();
    }

    private void loadBannerAds() {
        if (!isBannerEnabled) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void loadInterstitialAds() {
        if (!isInterstitialEnabled) return;
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, INTERSTITIAL_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenListener(AdType.INTERSTITIAL));
                        Log.d(TAG, "Intertitial Ads loaded");
                        isInterstitialAdsExist = true;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.toString());
                        mInterstitialAd = null;
                        isInterstitialAdsExist = false;
                        Log.d(TAG, "Intertitial Ads failed to load: " + interstitialAdsParam);
                        listener.onFailedToLoadInterstitialAds(interstitialAdsParam);
                    }
                });
    }
    private void loadRewardedVideoAds() {
        if (!isRewardedVideoEnabled) return;
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(context, REWARDED_VIDEO_ID, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mVideoAds = rewardedAd;
                mVideoAds.setFullScreenContentCallback(new FullScreenListener(AdType.REWARDED));
                Log.d(TAG, "Ad was loaded.");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                mVideoAds = null;
                listener.onFailedToLoadRewardedAds(rewardedVideoAdsParam);
            }
        });
    }

    public void destroy() {
        if (adView != null) adView.destroy();
    }

    /**
     * Does nothing when disabled, which is why setBannerEnabled hides before clearing the flag.
     * INVISIBLE keeps the banner's space in the layout, unlike the GONE used when a banner loads
     * while disabled.
     */
    public void hideBannerAds() {
        if (!isBannerEnabled) return;
        ((AppActivity) context).runOnUiThread(() -> {
            adView.setVisibility(View.INVISIBLE);
            adView.pause();
        });
    }

    public void pause() {
        if (adView != null) adView.pause();
    }

    /**
     * Reset before each rewarded show, set when the user earns the reward, and read when the ad is
     * dismissed.
     */
    boolean hasRewarded = false;
    private static final String TAG = "cocos";

    public void resume() {
        if (adView != null) adView.resume();
    }

    public void showBannerAds() {
        if (!isBannerEnabled) return;
        ((AppActivity) context).runOnUiThread(() -> {
            adView.setVisibility(View.VISIBLE);
            adView.resume();
        });
    }

    /**
     * Clears any param left by an earlier call so the close callback does not report it. With no
     * ad ready, this only starts a load and nothing is shown when the load completes, so the
     * caller must call again.
     */
    public void showInterstitialAds() {
        if (!isInterstitialEnabled) return;
        interstitialAdsParam = "";
        if (mInterstitialAd != null)
            mInterstitialAd.show((Activity) context);
        else loadInterstitialAds();
    }

    public void showInterstitialAds(String param) {
        if (!isInterstitialEnabled) return;
        interstitialAdsParam = param;
        if (mInterstitialAd != null)
            mInterstitialAd.show((Activity) context);
        else loadInterstitialAds();
    }

    /**
     * Example: a call with "level2" before any ad has loaded stores the param and starts a load. A
     * second call with "level2" once the ad is ready shows it, and on dismissal the listener gets
     * "level2" and whether the reward was earned.
     */
    public void showRewardedVideoAds(String param) {
        if (!isRewardedVideoEnabled) return;
        rewardedVideoAdsParam = param;
        if (mVideoAds != null) {
            // Cleared before showing so that a reward from an earlier showing is never reported
            // for this one.
            hasRewarded = false;
            mVideoAds.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Log.d(TAG, "The user earned the reward.");
                    hasRewarded = true;
                }
            });
        }
        else loadRewardedVideoAds();
    }

}
