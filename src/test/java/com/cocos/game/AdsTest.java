/*
 * Robolectric tests that drive the ad calls through AppActivity's static methods. Each test checks
 * either the banner view's visibility or the lines the game script receives. Ad answers are read
 * only after idle, which runs the tasks waiting on the main looper.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;

public class AdsTest extends GameTest {

    @Test
    public void bannerHidesAndShows() {
        AppActivity activity = start();
        // Runs the work posted during start-up before the banner is toggled, so the asserts see
        // only the effect of hideBannerAd and showBannerAd.
        idle();

        AppActivity.hideBannerAd();
        assertEquals(View.INVISIBLE, banner(activity).getVisibility());
        AppActivity.showBannerAd();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void interstitialTellsTheScriptWhenItCloses() {
        start();

        AppActivity.showAdInterstitialWithParam("level2");
        idle();

        assertTrue(script().contains("window.onAfterInterstitialAdsShow('level2');"));
    }

    @Test
    public void rewardedVideoTellsTheScriptOfTheReward() {
        start();

        AppActivity.showRewardVideoAds("coins");
        idle();

        // The trailing true is the reward flag, sent to the script together with the parameter.
        assertTrue(script().contains("window.onAfterRewardedAdsShow('coins',true);"));
    }

    @Test
    public void failedLoadsTellTheScript() {
        // Set before start, so every ad load in this test fails with code 3, "No fill". GameTest
        // clears it again before the next test.
        MobileAds.setLoadError(new LoadAdError(3, "No fill"));
        start();

        AppActivity.showAdInterstitialWithParam("level2");
        AppActivity.showRewardVideoAds("coins");
        idle();

        // Each failure reports the parameter of its own call, so the script can tell the two show
        // calls apart.
        assertTrue(script().contains("window.onFailedToShowInterstitialAds('level2');"));
        assertTrue(script().contains("window.onFailedToShowRewardedAds('coins');"));
    }
}
