/*
 * Tests that AppActivity's event and screen calls reach the Firebase Analytics log. Also tests
 * that the promo flags take their Remote Config values only after the fetch's answer has run on
 * the main looper.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class AnalyticsTest extends GameTest {

    @Test
    public void eventsAndScreensAreLogged() {
        start();

        AppActivity.LogFirebaseEvent("level_start");
        AppActivity.trackLayar("Main Menu");

        List<String> events = logs(FirebaseAnalytics.TAG);
        // An event sent with no parameters is logged as params null. Events appear in call order,
        // so the screen view is second.
        assertEquals("event level_start params null", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("event screen_view params "));
        assertTrue(events.get(1), events.get(1).contains("screen_name=Main Menu"));
        // The class is the screen name without its space: "Main Menu" gives "MainMenu".
        assertTrue(events.get(1), events.get(1).contains("screen_class=MainMenu"));
    }

    @Test
    public void promoFlagsComeFromTheShippedDefaultsAfterTheFetch() {
        // Only create() runs, without setup() and without idle, so the flags are read before the
        // fetch's posted answer; both are still false.
        Robolectric.buildActivity(AppActivity.class).create();
        assertFalse(AppActivity.IsShowPromosiOnFreeUser());
        assertFalse(AppActivity.IsShowPromosiOnProUser());

        idle();

        // Once the looper has run, the fetched defaults make the free-user flag true while the
        // pro-user flag stays false.
        assertTrue(AppActivity.IsShowPromosiOnFreeUser());
        assertFalse(AppActivity.IsShowPromosiOnProUser());
    }
}
