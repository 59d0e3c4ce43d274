/*
 * Robolectric tests of the static calls the game script makes into AppActivity: zip extraction,
 * outside links, messages, app info, connectivity and orientation changes. Each call is judged by
 * the trace it leaves: files on disk, the next started intent, the latest toast or dialog, logcat
 * lines, or script lines under the bridge's tag. Zip archives are built per test in a JUnit
 * temporary folder, which is deleted after each test.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BridgeTest extends GameTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Builds name.zip with two entries, name/level.json and name/img/bg.txt. Each entry holds its
     * own path as UTF-8 text, so a test can check both where a file landed and what it contains.
     */
    private File zip(String name) throws Exception {
        File zip = new File(temp.getRoot(), name + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : new String[]{name + "/level.json", name + "/img/bg.txt"}) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes(StandardCharsets.UTF_8));
            }
        }
        return zip;
    }

    @Test
    public void unzipExtractsTellsTheScriptAndDeletesTheZip() throws Exception {
        start();
        File zip = zip("lv1");
        // The folder is passed with a trailing slash, and extracted paths are checked as this
        // folder plus the entry name.
        String folder = temp.getRoot().getPath() + "/";

        AppActivity.unzip(zip.getPath(), folder);

        // bg.txt holding "lv1/img/bg.txt" shows that the nested img folder was created and that
        // the bytes were copied whole.
        assertEquals("lv1/img/bg.txt", Files.readString(new File(folder, "lv1/img/bg.txt").toPath()));
        assertTrue(new File(folder, "lv1/level.json").exists());
        // The script is told the archive's name without ".zip": lv1.zip gives 'lv1'.
        assertTrue(script().contains("window.onZipFileExtracted('lv1');"));
        assertFalse(zip.exists());
    }

    @Test
    public void unzipFailures() throws Exception {
        start();
        File zip = zip("lv2");
        // A regular file stands where a folder is expected, so the lv2 entries cannot be written
        // under it.
        File plainFile = temp.newFile("plain");

        AppActivity.unzip(zip.getPath(), plainFile.getPath());

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error when extracting zip file: "));
        // The zip is removed even when extraction fails.
        assertFalse(zip.exists());
    }

    @Test
    public void outsideLinksStartTheirIntents() {
        AppActivity activity = start();
        // getNextStartedActivity pops started intents in order, so each read below returns the
        // intent of the call just above it.
        ShadowActivity shadow = shadowOf(activity);

        AppActivity.OpenInstagram("studio");
        Intent instagram = shadow.getNextStartedActivity();
        assertEquals("com.instagram.android", instagram.getPackage());
        // The Instagram intent is pinned to the Instagram package and uses the _u/ profile path
        // over http.
        assertEquals(Uri.parse("http://instagram.com/_u/studio"), instagram.getData());

        AppActivity.OpenIntentURL("https://studio.example/");
        assertEquals(Uri.parse("https://studio.example/"), shadow.getNextStartedActivity().getData());
        AppActivity.ShowRateReview();
        assertEquals("market://details?id=com.cocos.game", shadow.getNextStartedActivity().getDataString());
        AppActivity.openPublisherPage();
        assertEquals("market", shadow.getNextStartedActivity().getData().getScheme());
        // GoesToPlayStore is called on the instance, unlike the static calls around it, and takes
        // the package to show.
        activity.GoesToPlayStore("com.example.other");
        assertEquals("market://details?id=com.example.other", shadow.getNextStartedActivity().getDataString());

        AppActivity.showMail();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // showMail wraps the mail intent in a chooser, so the mail intent itself is read from the
        // chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject ends with the version name, 1.0, the same value appInfoAndConnectivity
        // reads.
        assertEquals("Cocos Game - 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void linksWithNoAppToOpenThem() {
        AppActivity activity = start();
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no activity resolves, as a device would, instead of just recording it.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/studio"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the plain web intent resolves, to a browser; the package-pinned Instagram intent
        // and the store intents resolve to nothing.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);

        AppActivity.OpenInstagram("studio");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Once the Instagram app is not found, the same URL is started with no package, so any
        // browser can take it.
        assertNull(started.getPackage());
        assertEquals(web.getData(), started.getData());

        for (Runnable storeLink : new Runnable[]{AppActivity::ShowRateReview, AppActivity::openPublisherPage,
                () -> activity.GoesToPlayStore("com.example.other")}) {
            // Cleared each round, so the toast that is read belongs to this link and not to the
            // one before.
            ShadowToast.reset();
            storeLink.run();
            // Each store link that finds no app shows the connection toast instead of failing.
            assertEquals("Please Check Your Connection!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void messagesShowAndLog() {
        start();

        AppActivity.ShowToast("Level saved");
        assertEquals("Level saved", ShadowToast.getTextOfLatestToast());
        AppActivity.makeSimpleDialog("Hello");
        assertEquals("Hello", dialogMessage());
        AppActivity.nativeLog("from script");
        // nativeLog writes its text to logcat under the tag "cocos".
        assertTrue(logs("cocos").contains("from script"));
    }

    @Test
    public void appInfoAndConnectivity() {
        AppActivity activity = start();

        assertEquals("1.0", AppActivity.getVersionName());
        assertEquals(1, AppActivity.getVersionCode());
        assertTrue(AppActivity.isAndroidMHigher());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 300000, 262200, 262400);
        // With Robolectric's 4096-byte blocks, the 262400 available blocks give 262400 × 4096 /
        // 1048576 = 1025. So the value is available space in MiB; the 262200 free blocks would
        // give 1024.
        assertEquals(1025, AppActivity.getFreeSpace());

        assertTrue(AppActivity.isOnline());
        assertTrue(AppActivity.IsConnected());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isOnline and IsConnected both report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(AppActivity.isOnline());
        assertFalse(AppActivity.IsConnected());
    }

    @Test
    public void orientationChangeIsToldOnce() {
        // Built here instead of with start(), to keep the controller that sends configuration
        // changes.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

        controller.configurationChange(landscape);
        // The second change repeats the same orientation and must not reach the script again.
        controller.configurationChange(landscape);

        // 2 is Configuration.ORIENTATION_LANDSCAPE, passed to the script as a number.
        assertEquals(1, script().stream().filter("window.onOrientationChanged(2);"::equals).count());
        // Exactly one line in all, so neither setup nor the repeated change wrote anything else to
        // the script.
        assertEquals(1, script().size());
    }
}
