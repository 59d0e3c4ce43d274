/*
 * Checks that a started activity's first content child is an AdView banner and that nothing is
 * recorded as bought.
 */
package com.cocos.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class AppActivityTest extends GameTest {

    @Test
    public void startsWithTheBannerAndNothingBought() {
        AppActivity activity = start();

        assertTrue(banner(activity) instanceof AdView);
        assertFalse(AppActivity.hasBeenPurchase());
    }
}
