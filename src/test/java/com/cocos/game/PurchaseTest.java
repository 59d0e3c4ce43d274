/*
 * Tests the remove-ads purchase path through AppActivity's static calls. Before start, each test
 * seeds a_2 with the products, purchases or flow answer it needs. Billing answers are posted to
 * the main looper, so tests call idle before checking them. A second start() builds a fresh
 * activity that connects again, so a product or purchase seeded after the first start is seen.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.android.billingclient.api.a_2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PurchaseTest extends GameTest {

    @Test
    public void priceIsTheStoresOnceBillingConnects() {
        start();
        // No product is known yet, so the price falls back to "Rp 0,-".
        assertEquals("Rp 0,-", AppActivity.GetPriceRemoveAds());

        a_2.putProduct("removeads", "Rp 15.000");
        // A new activity connects again, and this time the query finds the product and its store
        // price.
        start();
        assertEquals("Rp 15.000", AppActivity.GetPriceRemoveAds());
    }

    @Test
    public void purchaseIsAcknowledgedSavedAndTurnsAdsOff() {
        a_2.putProduct("removeads", "Rp 15.000");
        // Answer 0 makes the flow buy. Purchases added this way start unacknowledged, so h() being
        // true below means the app acknowledged it.
        a_2.answerFlowWith(0);
        AppActivity activity = start();

        AppActivity.purchaseRemoveAds();
        idle();

        assertTrue(a_2.purchases().get(0).h());
        assertTrue(AppActivity.hasBeenPurchase());
        // Buying turns ads off: the banner hides and a later interstitial never reaches the
        // script.
        assertEquals(View.INVISIBLE, banner(activity).getVisibility());
        assertTrue(script().contains("window.onPurchaseSucceed();"));

        AppActivity.showAdInterstitialWithParam("level3");
        idle();
        // No line names level3, so no interstitial result, success or failure, was reported.
        assertFalse(script().stream().anyMatch(line -> line.contains("level3")));
    }

    @Test
    public void purchaseThatDoesNotGoThrough() {
        start();
        AppActivity.purchaseRemoveAds();
        // With no product known, the purchase fails at once, before any idle, and shows a dialog
        // containing "Gagal".
        assertTrue(script().contains("window.onPurchaseFailed();"));
        assertTrue(dialogMessage().contains("Gagal"));

        a_2.putProduct("removeads", "Rp 15.000");
        // The product is now known, but the flow still answers 1, user canceled.
        start();
        AppActivity.purchaseRemoveAds();
        idle();
        assertTrue(script().contains("window.onPurchaseCanceled();"));

        // Answer 7, item already owned, gives a dialog containing "Sudah pernah" and still leaves
        // the app not bought.
        a_2.answerFlowWith(7);
        AppActivity.purchaseRemoveAds();
        idle();
        assertTrue(dialogMessage().contains("Sudah pernah"));
        assertFalse(AppActivity.hasBeenPurchase());
    }

    @Test
    public void restoreFindsTheStoresPurchase() {
        AppActivity activity = start();
        // An empty store makes the restore report "Restore Gagal".
        AppActivity.GetPurchaseHistory();
        idle();
        assertTrue(dialogMessage().contains("Restore Gagal"));

        // The purchase is stored under this activity's package, and a_2 marks it acknowledged.
        a_2.putPurchase(activity.getPackageName(), "removeads");
        AppActivity.GetPurchaseHistory();
        idle();
        assertTrue(AppActivity.hasBeenPurchase());
        assertTrue(dialogMessage().contains("berhasil di restore"));
        assertTrue(script().contains("window.onPurchaseSucceed();"));
    }

    @Test
    public void ownedPurchaseIsNoticedWhenBillingConnects() {
        start();
        // A store with no purchase shows no dialog when billing connects.
        assertNull(dialogMessage());

        a_2.putPurchase("com.cocos.game", "removeads");
        start();
        // The next activity finds the held purchase when billing connects and reports it with a
        // "terdeteksi" dialog.
        assertTrue(dialogMessage().contains("terdeteksi"));
    }

    @Test
    public void startWhenBoughtTurnsAllAdsOff() {
        // Marks the purchase done in the activity's preferences before start, stored as the string
        // "true"; commit writes it at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppActivity", Context.MODE_PRIVATE)
                .edit().putString("DonePurchase_removeads", "true").commit();
        AppActivity activity = start();

        AppActivity.showAdInterstitialWithParam("level4");
        AppActivity.showRewardVideoAds("coins");
        idle();

        assertNotEquals(View.VISIBLE, banner(activity).getVisibility());
        // Not one script line appears, so neither ad was shown nor reported as failed.
        assertTrue(script().isEmpty());
    }
}
