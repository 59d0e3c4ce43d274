/*
 * Shared base for the Robolectric tests. The billing store's products, purchases and flow answer,
 * and the ad load error, all live in static fields. The @Before step clears them; otherwise one
 * test's seeding or load failure would leak into the next. The static helpers build activities,
 * drain the main looper where posted answers wait, and turn logcat lines into lists that tests
 * search; the bridge's tag yields every script line in order.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.a_2;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts AppActivity as Android does, with the stand-ins emptied, and reads what the game script hears. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    @Before
    public void emptyStandIns() {
        a_2.reset();
        MobileAds.setLoadError(null);
    }

    static AppActivity start() {
        // setup() carries a new activity through create, start, resume and visible. Each call
        // gives a new activity, which is how tests reconnect billing after seeding the store.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static void idle() {
        // Runs the tasks waiting on the main looper, where billing and other posted answers sit,
        // without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        // Keeps only each entry's message, in logging order.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static List<String> script() {
        return logs(CocosJavascriptJavaBridge.TAG);
    }

    static View banner(AppActivity activity) {
        // The banner is taken to be the first child of the content frame; a test breaks if
        // something else is added there first.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no alert dialog has been shown, which PurchaseTest uses to check that
        // none appeared.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }
}
