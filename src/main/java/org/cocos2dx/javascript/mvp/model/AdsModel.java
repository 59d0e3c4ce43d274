/*
 * Drives three ad placements: a banner view added to the bottom of the host Activity, an
 * interstitial and a rewarded video. It also calls static a_2 hooks at startup and across the
 * Activity lifecycle. Construction loads everything at once, and several steps cast the Context,
 * so it must be an Activity. Per-type enabled flags gate every load and show, while the exist
 * flags are set only by the AdsListener callbacks. A caller-supplied param is stored when an
 * interstitial or rewarded video is shown and is handed back to MyAdsListener when that ad closes
 * or grants a reward.
 */
package org.cocos2dx.javascript.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.chartboost.sdk.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.i;

import org.cocos2dx.javascript.mvp.handler.MyAdsListener;

public class AdsModel {

    private static final String MOBILE_ADS_ID = "YOUR_ADMOB_APP_ID";
    private static final String BANNER_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static final String REWARDED_VIDEO_ID = "";

    private static final String CHARTBOOST_APPID = "YOUR_CHARTBOOST_APP_ID";
    private static final String CHARTBOOST_APPSIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";

    /**
     * initBannerAds and initChartboostAds cast this to Activity, so any other Context makes the
     * constructor throw.
     */
    private Context context;
    private h mInterstitialAd;
    private com.google.android.gms.ads.reward.b mVideoAds;
    private e_2 adView;

    /**
     * Both start false and become true only when AdsListener reports a finished load; the banner
     * flag is cleared again only by a failed load while banners are disabled.
     */
    private boolean isBannerAdsExist = false, isInterstitialAdsExist = false;
    /**
     * All three types start enabled; the interstitial and rewarded setters only flip their flag,
     * so a disabled type just ignores later load and show calls.
     */
    private boolean isBannerEnabled = true, isInterstitialEnabled = true, isRewardedVideoEnabled = true;
    /**
     * Each holds the param from the latest show call that actually displayed an ad; the
     * no-argument showInterstitialAds resets interstitialAdsParam to empty, which also suppresses
     * the load-failure toast.
     */
    private String rewardedVideoAdsParam = "", interstitialAdsParam = "";

    /**
     * May stay null; every use is null-checked, so events are dropped until setAdsListener is
     * called.
     */
    private MyAdsListener listener = null;

    public AdsModel(Context context) {
        this.context = context;
        init();
    }

    /**
     * Rewarded video is set up first and the a_2 calls come last; each ad setup issues its first
     * load request immediately, and initBannerAds also adds the view to the Activity layout.
     */
    private void init() {
        i.a(context, MOBILE_ADS_ID);
        initRewardedVideoAds();
        initBannerAds();
        initInterstitialAds();
        initChartboostAds();
    }

    private void initBannerAds() {
        adView = new e_2(context);
        adView.setAdSize(d_2.a);
        adView.setAdUnitId(BANNER_UNIT_ID);

        // Attached before the first load request so that its result reaches AdsListener and
        // updates isBannerAdsExist.
        adView.setAdListener(new AdsListener(AdType.BANNER));
        loadBannerAds();

        ((Activity)context).addContentView(adView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private void initChartboostAds() {
        a_2.a((Activity) context, CHARTBOOST_APPID, CHARTBOOST_APPSIGNATURE);
        a_2.a((Activity) context);
    }

    private void initInterstitialAds() {
        mInterstitialAd = new h(context);
        mInterstitialAd.a(INTERSTITIAL_ID);

        loadInterstitialAds();

        mInterstitialAd.a(new AdsListener(AdType.INTERSTITIAL));
    }

    private void initRewardedVideoAds() {
        mVideoAds = i.a(context);
        mVideoAds.a(new RewardedAdListener());
        loadRewardedVideoAds();
    }

    private void loadBannerAds() {
        // Returns without a request when banners are disabled; setBannerEnabled(true) only calls
        // showBannerAds, so re-enabling does not issue a new request by itself.
        if (!isBannerEnabled) return;
        c_2 adRequest = new c_2.a()
                .b("B3EEABB8EE11C2BE770B684D95219ECB")
                .b("5CECA57D26DB72E0C4C6D5F4549E404A")
                .a();
        adView.a(adRequest);
    }

    private void loadInterstitialAds() {
        // Called from init, from showInterstitialAds when nothing is ready, and after every close,
        // so disabling interstitials stops all three refresh paths.
        if (!isInterstitialEnabled) return;
        c_2 adRequest = new c_2.a()
                .b("B3EEABB8EE11C2BE770B684D95219ECB")
                .b("5CECA57D26DB72E0C4C6D5F4549E404A")
                .b("3019D79D75D3E99CC95E1E675BB39C6B")
                .a();
        mInterstitialAd.a(adRequest);
    }

    private void loadRewardedVideoAds() {
        // Same gate as the other loaders; it runs at init, when showRewardedVideoAds finds nothing
        // ready, and after every rewarded session ends in d().
        if (!isRewardedVideoEnabled) return;
        mVideoAds.a(REWARDED_VIDEO_ID, new c_2.a()
                .a());
    }

    public void hideBannerAds() {
        // Returns early when banners are disabled, which is why setBannerEnabled(false) calls this
        // before clearing the flag.
        if (!isBannerEnabled) return;
        adView.setVisibility(View.INVISIBLE);
        adView.b();
    }

    public boolean isBannerAdsExist() {
        return isBannerAdsExist;
    }

    public boolean isBannerEnabled() {
        return isBannerEnabled;
    }

    public boolean isInterstitialAdsExist() {
        return isInterstitialAdsExist;
    }

    public boolean isInterstitialEnabled() {
        return isInterstitialEnabled;
    }

    public boolean isRewardedVideoEnabled() {
        return isRewardedVideoEnabled;
    }

    public void onDestroy(Activity activity) {
        if (adView != null)
            adView.c();

        a_2.f(activity);
    }

    public void onPause(Activity activity) {
        if (adView != null)
            adView.b();

        a_2.d(activity);
    }

    public void onResume(Activity activity) {
        if (adView != null)
            adView.a();

        a_2.c(activity);

    }

    public void onStart(Activity activity) {
        a_2.b(activity);
    }

    public void onStop(Activity activity) {
        a_2.e(activity);
    }

    public void setAdsListener(MyAdsListener listener) {
        this.listener = listener;
    }

    public void setBannerEnabled(boolean enabled) {
        if (isBannerEnabled == enabled)
            return;
        if (enabled) {
            // showBannerAds only works once the banner is enabled
            isBannerEnabled = true;
            showBannerAds();
        }
        else hideBannerAds();
        // On the disabling path this must come after hideBannerAds, whose guard would otherwise
        // return early; on the enabling path it repeats the earlier assignment.
        isBannerEnabled = enabled;
    }

    public void setInterstitialEnabled(boolean enabled) {
        if (isInterstitialEnabled == enabled)
            return;
        // Only the flag changes; a loaded interstitial stays loaded, and after re-enabling, the
        // next showInterstitialAds either shows it or requests a load.
        isInterstitialEnabled = enabled;
    }

    public void setRewardedVideoEnabled(boolean enabled) {
        if (isRewardedVideoEnabled == enabled)
            return;
        isRewardedVideoEnabled = enabled;
    }

    public void showBannerAds() {
        if (!isBannerEnabled) return;
        adView.setVisibility(View.VISIBLE);
        adView.a();
    }

    public void showChartboostAds() {
        a_2.a("Default");
        a_2.b("Default");
    }

    /**
     * When mInterstitialAd.a() is true the ad is shown with an empty param; otherwise the call
     * only requests a load and shows nothing, so the caller must try again later.
     */
    public void showInterstitialAds() {
        if (!isInterstitialEnabled) return;
        if (mInterstitialAd.a()) {
            interstitialAdsParam = "";
            mInterstitialAd.b();
        } else {
            loadInterstitialAds();
        }
    }

    /**
     * Unlike the no-argument version, the param is kept until the close callback passes it to
     * onInterstitialAdsClosed. A non-empty param also lets a later load failure show the retry
     * toast. The log line runs even when interstitials are disabled.
     */
    public void showInterstitialAds(String param) {
        Log.d("cocos", "Param: " + param);
        if (!isInterstitialEnabled) return;
        if (mInterstitialAd.a()) {
            interstitialAdsParam = param;
            mInterstitialAd.b();
        } else {
            loadInterstitialAds();
        }
    }

    /**
     * When nothing is ready a load is requested instead. Otherwise the param is stored right after
     * b() and is delivered by RewardedAdListener.d() only if a reward was recorded in between.
     */
    public void showRewardedVideoAds(String param) {
        if (!isRewardedVideoEnabled) return;
        if (mVideoAds.a()) {
            mVideoAds.b();
            rewardedVideoAdsParam = param;
        } else {
            loadRewardedVideoAds();
        }
    }

    /**
     * One instance per ad type; adType picks which shared AdsModel state each callback updates,
     * and only the interstitial instance reacts to c().
     */
    class AdsListener extends com.google.android.gms.ads.a_2 {
        private AdType adType;

        AdsListener(AdType adType) {
            this.adType = adType;
        }

        @Override
        public void a() {

            if (adType == AdType.BANNER) {
                Log.d("cocos", "Banner Ads loaded");
                isBannerAdsExist = true;
                // A banner that finishes loading while disabled is set to GONE, whereas
                // hideBannerAds uses INVISIBLE.
                adView.setVisibility(isBannerEnabled ? View.VISIBLE : View.GONE);
            } else if (adType == AdType.INTERSTITIAL) {
                Log.d("cocos", "Intertitial Ads loaded");
                isInterstitialAdsExist = true;
            }

        }

        @Override
        public void a(int errorCode) {

            if (adType == AdType.INTERSTITIAL) {
                isInterstitialAdsExist = false;
                Log.d("cocos", "Intertitial Ads failed to load");
                // The toast appears only when the last displayed interstitial got a non-empty
                // param; for example, after showInterstitialAds("bonus") has shown an ad, a failed
                // reload after closing shows it.
                if (!interstitialAdsParam.isEmpty())
                    Toast.makeText(context, "Gagal menampilkan iklan. Silakan dicoba kembali.", Toast.LENGTH_SHORT).show();
            } else if (adType == AdType.BANNER) {
                Log.d("cocos", "Banner Ads failed to load");
                // While banners are enabled a failed load leaves isBannerAdsExist unchanged, so an
                // earlier successful load still counts.
                if (!isBannerEnabled)
                    isBannerAdsExist = false;
            }

        }

        @Override
        public void c() {

            if (adType == AdType.INTERSTITIAL) {
                Log.d("cocos", "Intertitial Ads closed");
                // The replacement is requested before the listener is notified, and the exist flag
                // is cleared only after the callback, so a listener reading isInterstitialAdsExist
                // still sees the old value.
                loadInterstitialAds();
                if (listener != null) listener.onInterstitialAdsClosed(interstitialAdsParam);
                isInterstitialAdsExist = false;
            }

        }
    }

    class RewardedAdListener implements com.google.android.gms.ads.reward.c {
        /**
         * Set by the callback that receives rewardItem and read in d(), which resets it so a
         * reward cannot carry into the next session.
         */
        boolean rewarded = false;

        @Override
        public void a() {
        }

        @Override
        public void a(int errorCode) {
        }

        @Override
        public void a(com.google.android.gms.ads.reward.a rewardItem) {
            rewarded = true;
        }

        @Override
        public void b() {
        }

        @Override
        public void c() {
        }

        @Override
        public void d() {
            // The param is passed on only if a reward arrived during this session; the flag is
            // then reset and a new video is requested even when no listener is set.
            if (rewarded && listener != null)
                listener.onAdsRewarded(rewardedVideoAdsParam);
            rewarded = false;
            loadRewardedVideoAds();
        }

        @Override
        public void e() {
        }

        @Override
        public void f() {
        }
    }

    /**
     * Only banner and interstitial use AdsListener; rewarded video has its own listener class and
     * needs no constant here.
     */
    enum AdType{
        BANNER,
        INTERSTITIAL
    }

}
