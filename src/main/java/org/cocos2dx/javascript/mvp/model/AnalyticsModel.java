/*
 * Holds three booleans read from mFirebaseRemoteConfig by key and logs events through
 * FirebaseAnalytics. init, run by the constructor, configures mFirebaseRemoteConfig with
 * R.xml.remote_config_value and reads the interstitial flag at once. It then registers a callback
 * that rereads all three keys and passes the banner value to FirebaseListener. Until that callback
 * runs, the banner and purchase-offer getters return false, and a listener set after it has run
 * never receives the value.
 */
package org.cocos2dx.javascript.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.d.c;
import com.google.android.gms.d.g;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.e.a;
import com.google.firebase.e.f;
import com.solitekids.secilhuruf.R;

import org.cocos2dx.javascript.mvp.handler.FirebaseListener;

public class AnalyticsModel {
    private FirebaseAnalytics mFirebaseAnalytics;
    private a mFirebaseRemoteConfig;

    private boolean moreInterstitialShow = false;
    private boolean moreOfferPurchase = false;
    private boolean showBannerAds = false;

    private Context context;

    private FirebaseListener listener = null;

    public AnalyticsModel(Context context) {
        this.context = context;
        init();
    }

    private void getMoreInterstitialAdsShow(){
        moreInterstitialShow = mFirebaseRemoteConfig.a("show_interstitial_more");
    }

    private void getMorePurchaseOffer(){
        moreOfferPurchase = mFirebaseRemoteConfig.a("show_purchase_offer_more");
    }

    /**
     * The only reader that notifies the listener; it is called only from the completion callback
     * in init.
     */
    private void getShowBannerAds(){
        showBannerAds = mFirebaseRemoteConfig.a("show_banner_ad");
        if(listener != null)
            listener.onGetShowBannerAds(showBannerAds);
    }

    private void init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        mFirebaseRemoteConfig = a.a();
        f configSettings = new f.a()
                .a(false).a();
        mFirebaseRemoteConfig.a(configSettings);
        mFirebaseRemoteConfig.a(R.xml.remote_config_value);


        // Read immediately, so isMoreInterstitialShow has a value right after construction, unlike
        // the other two flags.
        moreInterstitialShow =  mFirebaseRemoteConfig.a("show_interstitial_more");
        getMoreInterstitialAdsShow();
        // Starts at 3600 and is replaced with 0 when mFirebaseRemoteConfig.c().a().a() is true;
        // the result is passed to the call whose callback rereads the flags.
        long cacheExpiration = 3600;
        if (mFirebaseRemoteConfig.c().a().a()) {
            cacheExpiration = 0;
        }
        mFirebaseRemoteConfig.a(cacheExpiration)
                .a(new c<Void>() {
                    @Override
                    public void a(g<Void> task) {
                        // The flags are reread whether or not task.b() is true, so on failure the
                        // getters take whatever mFirebaseRemoteConfig already returns for each
                        // key.
                        if (task.b())
                            mFirebaseRemoteConfig.b();
                        getShowBannerAds();
                        getMoreInterstitialAdsShow();
                        getMorePurchaseOffer();
                    }
                });
    }

    public boolean isMoreInterstitialShow() {
        return moreInterstitialShow;
    }

    public boolean isMoreOfferPurchase() {
        return moreOfferPurchase;
    }

    public boolean isShowBannerAds() {
        return showBannerAds;
    }

    /**
     * With no params the bundle stays null rather than empty. Each pair becomes a string entry,
     * and a repeated key keeps the last value: ("level","1"),("level","2") logs level=2.
     */
    @SafeVarargs
    public final void logEvent(String eventName, Pair<String, String>... params) {
        Bundle bundle = null;
        if (params.length > 0) {
            bundle = new Bundle();
            for (Pair<String, String> pair : params) {
                bundle.putString(pair.first, pair.second);
            }
        }
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    public void setListener(FirebaseListener listener) {
        this.listener = listener;
    }

    /**
     * context must be an Activity for this cast; the same name is passed as both screen name and
     * screen class.
     */
    public void trackLayar(String namaLayar) {
        mFirebaseAnalytics.setCurrentScreen((Activity) context, namaLayar, namaLayar);
    }
}
