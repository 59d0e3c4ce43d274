// Stand-in for Google Mobile Ads (AdMob), which is not served here: the banner view, a plain grey
// box of the ad size that loads at once on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize adSize) {
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) { }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest adRequest) {
        LoadAdError error = MobileAds.loadError;
        MobileAds.post(() -> {
            // With no listener set this throws on the main looper, unlike the SDK, where the
            // listener may be left unset.
            if (error != null) adListener.onAdFailedToLoad(error);
            else adListener.onAdLoaded();
        });
    }

    public void pause() { }
    public void resume() { }
    public void destroy() { }
}
