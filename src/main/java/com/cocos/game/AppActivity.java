/*
 * Connects a Cocos game runtime to Android services: static methods let callers without an
 * activity reference read purchase, ad, connectivity and version state, launch intents and show
 * toasts or dialogs, while the instance call* methods push results back by evaluating script on
 * the game thread. onCreate stores the activity in a static field, builds an ActivityPresenter,
 * registers the "removeads" product, turns ads off if it is already owned, and wires
 * remote-config, ad and purchase listeners whose callbacks feed the call* methods. Lifecycle
 * overrides forward each event to SDKWrapper, and pause, resume or destroy ads through the
 * presenter. Most static methods reach the activity through that static field, so they work only
 * after onCreate has run.
 */
package com.cocos.game;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import com.cocos.game.mvp.handler.AdsListener;
import com.cocos.game.mvp.handler.PurchaseListener;
import com.cocos.game.mvp.presenter.ActivityPresenter;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.service.SDKWrapper;

import net.lingala.zip4j.ZipFile;

import java.io.File;
import java.io.IOException;

public class AppActivity extends CocosActivity {

    /**
     * Both promo flags start false and are set only by the remote-config listener registered in
     * onCreate, so they read false until that config arrives.
     */
    boolean showPromosiOnProUser = false;
    boolean showPromosiOnFreeUser = false;
    /**
     * Created in onCreate; the presenter-backed static methods and the ad lifecycle calls in
     * onPause, onResume and onDestroy all dereference it.
     */
    public ActivityPresenter presenter;
    /**
     * Assigned in onCreate after SDKWrapper init; static methods that use it throw
     * NullPointerException if called before that point.
     */
    private static AppActivity _appActivity;
    /**
     * Last orientation seen, seeded in onCreate from the current configuration, so
     * onConfigurationChanged notifies the script only on a real change.
     */
    int orientation = 0;

    /**
     * Returns whatever price string the presenter holds for "removeads", logging it first.
     */
    public static String GetPriceRemoveAds() {
        final String priceProductPro = _appActivity.presenter.getPrice("removeads");
        Log.d("cocos", "Harga purchase: " + priceProductPro);
        return priceProductPro;
    }

    public static void GetPurchaseHistory() {
        _appActivity.presenter.getPurchasedHistory();
    }

    /**
     * Asks the presenter; isOnline below checks ConnectivityManager directly instead.
     */
    public static boolean IsConnected() {
        return _appActivity.presenter.isConnected();
    }

    public static boolean IsShowPromosiOnFreeUser() {
        return _appActivity.showPromosiOnFreeUser;
    }

    public static boolean IsShowPromosiOnProUser() {
        return _appActivity.showPromosiOnProUser;
    }

    public static void LogFirebaseEvent(String message) {
        _appActivity.presenter.logEvent(message);
    }

    /**
     * The first intent is limited to one app package; if no activity there can handle it, the same
     * URL is retried without a package so any browser can open it.
     */
    public static void OpenInstagram(String username) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + username));
        intent.setPackage("com.instagram.android");

        try {
            _appActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            _appActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + username)));
        }
    }

    /**
     * Has no catch, so a URL no installed app handles throws ActivityNotFoundException to the
     * caller.
     */
    public static void OpenIntentURL(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        _appActivity.startActivity(intent);
    }

    /**
     * Tries the app-specific URI scheme first and falls back to the https address in a browser
     * when nothing handles that scheme.
     */
    public static void OpenYoutubeChannel() {
        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://www.youtube.com/channel/UCexamplechannel000000000"));
            _appActivity.startActivity(appIntent);
        } catch (ActivityNotFoundException exception) {
            String url = "https://www.youtube.com/channel/UCexamplechannel000000000";
            _appActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Opens this app's own store listing through a market URI; when no app handles market URIs, a
     * short toast appears instead of a crash.
     */
    public static void ShowRateReview() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + _appActivity.getPackageName()));
        try {
            _appActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(_appActivity, "Please Check Your Connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts to the UI thread so callers on the game thread can show a toast.
     */
    public static void ShowToast(String message) {
        _appActivity.runOnUiThread(() -> Toast.makeText(_appActivity, message, Toast.LENGTH_LONG).show());
    }

    /**
     * Absent files are skipped silently; otherwise the outcome of delete() is reported by
     * evaluating a log call in the script runtime.
     */
    public static void deleteFile(File f) {
        if (f.exists()) {
            CocosJavascriptJavaBridge.evalString(f.delete() ? "log(\"File has been deleted!\")" : "log(\"Failed to delete file!\")");
        }
    }

    /**
     * Free external storage in whole megabytes: block size times available blocks, integer-divided
     * by 1,048,576; e.g. 4096-byte blocks with 3,000 available give 12,288,000 bytes, which
     * truncates to 11.
     */
    static long getFreeSpace() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        return bytesAvailable / (1024 * 1024);
    }

    /**
     * Looking up this app's own package; a NameNotFoundException is rethrown unchecked rather than
     * returning a default.
     */
    public static int getVersionCode() {
        try {
            PackageInfo packageInfo = _appActivity.getPackageManager().getPackageInfo(_appActivity.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getVersionName() {
        try {
            PackageInfo packageInfo = _appActivity.getPackageManager().getPackageInfo(_appActivity.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Also used by onCreate and the onQuery callback to decide whether ads stay on and whether to
     * show the restore hint.
     */
    public static boolean hasBeenPurchase() {
        return _appActivity.presenter.isPurchased("removeads");
    }

    public static void hideBannerAd() {
        _appActivity.presenter.hideBannerAd();
    }

    /**
     * True on API level 23 and above.
     */
    static boolean isAndroidMHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Counts as online only when there is an active network that is available and connected or
     * connecting; a null service or no active network yields false.
     */
    public static boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) _appActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isConnected = false;

        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnectedOrConnecting();
        }

        return isConnected;
    }

    /**
     * Builds and shows the dialog on the UI thread so any thread may call this; it is cancelable,
     * so back or an outside tap also closes it.
     */
    public static void makeSimpleDialog(String message) {
        _appActivity.runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(_appActivity);
            builder.setMessage(message);
            builder.setTitle("Info");
            builder.setPositiveButton(
                    "OK",
                    (dialogInterface, i) -> {
                        AlertDialog alertDialog = builder.create();
                        alertDialog.dismiss();
                    }
            );
            builder.setCancelable(true);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });
    }

    public static void nativeLog(String str) {
        Log.d("cocos", str);
    }

    /**
     * Searches the store by publisher; the same toast fallback as ShowRateReview applies when
     * market URIs cannot be handled.
     */
    public static void openPublisherPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio"));
        try {
            _appActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(_appActivity, "Please Check Your Connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hops to the UI thread before the presenter starts the purchase, as the interstitial and
     * rewarded methods do; the result returns through the purchase listener set in onCreate.
     */
    public static void purchaseRemoveAds() {
        _appActivity.runOnUiThread(() -> _appActivity.presenter.purchase("removeads"));
    }

    /**
     * Passes an empty string; showAdInterstitialWithParam passes the caller's value, which comes
     * back in onAfterInterstitialAdsShow.
     */
    public static void showAdInterstitial() {
        _appActivity.runOnUiThread(() -> _appActivity.presenter.showAdInterstitial(""));
    }

    public static void showAdInterstitialWithParam(String str) {
        _appActivity.runOnUiThread(() -> _appActivity.presenter.showAdInterstitial(str));
    }

    /**
     * Unlike the interstitial and rewarded methods, this and hideBannerAd call the presenter on
     * the caller's thread.
     */
    public static void showBannerAd() {
        _appActivity.presenter.showBannerAd();
    }

    /**
     * Opens a chooser for a plain-text email to a fixed address with subject "app name - version
     * name", e.g. "MyGame - 1.2"; if the package lookup fails, the trace is printed and nothing
     * opens.
     */
    public static void showMail() {
        try {
            PackageInfo packageInfo = _appActivity.getPackageManager().getPackageInfo(_appActivity.getPackageName(), 0);
            String appName = _appActivity.getResources().getString(R.string.app_name);

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@studio.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName + " - " + packageInfo.versionName);
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            emailIntent.setType("text/plain");

            _appActivity.startActivity(Intent.createChooser(emailIntent, "Kirim Email ke Example Studio :"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The outcome arrives later through onRewardedAdsClosed or onFailedToLoadRewardedAds and
     * reaches the script via the call* methods.
     */
    public static void showRewardVideoAds(String str) {
        Log.d("cocos", "show ads cuy");
        _appActivity.runOnUiThread(() -> _appActivity.presenter.showRewardedAds(str));
    }

    public static void trackLayar(String str) {
        _appActivity.presenter.trackLayar(str);
    }

    /**
     * Extracts into folder, then reports folderName to the script; an extraction error shows a
     * toast instead, and in both cases the archive file is removed afterwards.
     */
    public static void unzip(String zipPath, String folder) {
        Log.d("cocos", "mulai unzip file: " + zipPath + " nichh...");

        try (ZipFile zipFile = new ZipFile(zipPath)) {
            // Strips the directory prefix and every ".zip", e.g. zipPath "/d/lv/a.zip" with folder
            // "/d/lv/" gives "a".
            String folderName = zipPath.replace(folder, "").replace(".zip", "");
            Log.d("cocos", "folder path: " + folderName);

            try {
                // Entries land directly under folder; folderName only labels the archive in the
                // script callback, so layout depends on the archive's own entry paths.
                zipFile.extractAll(folder);
                CocosJavascriptJavaBridge.evalString("window.onZipFileExtracted('" + folderName + "');");
            } catch (Exception e) {
                ShowToast("Error when extracting zip file: " + folderName);
            } finally {
                // Hapus file zip
                deleteFile(new File(zipPath));
            }
        } catch (IOException e) {
            // Closing the archive fails as an unchecked exception to the caller.
            throw new RuntimeException(e);
        }
    }

    /**
     * An instance method, yet it starts the activity through the static field rather than this.
     */
    public void GoesToPlayStore(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            _appActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(_appActivity, "Please Check Your Connection!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Each call* method posts to the game thread for script evaluation and splices its argument
     * into the script text, strings inside single quotes, so "abc" evaluates
     * window.onConsumeFailed('abc');.
     */
    public void callConsumeFailed(String str) {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onConsumeFailed('" + str + "');"));
    }

    public void callConsumeSucceed(String str) {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onConsumeSucceed('" + str + "');"));
    }

    public void callFailedToShowInterstitialAds(String str) {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onFailedToShowInterstitialAds('" + str + "');"));
    }

    public void callFailedToShowRewardedAds(String str) {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onFailedToShowRewardedAds('" + str + "');"));
    }

    /**
     * The raw Configuration orientation value is passed unquoted, e.g. 2 for landscape gives
     * window.onOrientationChanged(2);.
     */
    public void callOrientationChanged(int i) {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onOrientationChanged(" + i + ");"));
    }

    public void callPurchaseCanceled() {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onPurchaseCanceled();"));
    }

    public void callPurchaseFailed() {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onPurchaseFailed();"));
    }

    public void callPurchaseSucceed() {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onPurchaseSucceed();"));
    }

    public void callShowInterstitialAds(String str) {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onAfterInterstitialAdsShow('" + str + "');"));
    }

    /**
     * Strings are quoted and the Boolean bare, e.g. ("coins", true) gives
     * window.onAfterRewardedAdsShow('coins',true);.
     */
    public void callShowRewardedAds(String str, Boolean b) {
        CocosHelper.runOnGameThread(() -> CocosJavascriptJavaBridge.evalString("window.onAfterRewardedAdsShow('" + str + "'," + b + ");"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first, then SDKWrapper sees the same result.
        super.onActivityResult(requestCode, resultCode, data);

        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // SDKWrapper is told before super, which may finish the activity.
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a change from the stored value reaches the script; other configuration changes
        // still go to SDKWrapper and super.
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            callOrientationChanged(orientation);
        }

        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Super must run first; the static field is set only after SDKWrapper init, so static
        // helpers are unusable until then.
        super.onCreate(savedInstanceState);

        SDKWrapper.shared().init(this);
        _appActivity = this;
        orientation = getResources().getConfiguration().orientation;

        presenter = new ActivityPresenter(this);

        // Registers the single product id that every purchase helper and listener check refers to.
        presenter.addInAppProduct("removeads");

        // An owner gets banner, interstitial and rewarded ads disabled before any are shown.
        if (hasBeenPurchase()) {
            Log.d("cocos", "Has Purchased");
            presenter.setBannerEnabled(false);
            presenter.setInterstitialEnabled(false);
            presenter.setRewardedVideoAdsEnabled(false);
        }

        // Runs whenever the presenter delivers remote config and overwrites both promo flags read
        // by the IsShowPromosi methods.
        presenter.setRemoteConfigListener(firebaseRemoteConfig -> {
            showPromosiOnProUser = firebaseRemoteConfig.getBoolean("show_solitekids_promo_prouser");
            showPromosiOnFreeUser = firebaseRemoteConfig.getBoolean("show_solitekids_promo_freeuser");
            Log.d("cocos", "pro user: " + showPromosiOnProUser);
            Log.d("cocos", "free user: " + showPromosiOnFreeUser);
        });

        // Load failures are reported to the script as failures to show, and close events as the
        // after-show callbacks.
        presenter.setAdsListener(new AdsListener() {
            @Override
            public void onFailedToLoadInterstitialAds(String str) {
                callFailedToShowInterstitialAds(str);
            }

            @Override
            public void onFailedToLoadRewardedAds(String str) {
                callFailedToShowRewardedAds(str);
            }

            @Override
            public void onInterstitialAdsClosed(String str) {
                callShowInterstitialAds(str);
            }

            @Override
            public void onRewardedAdsClosed(String str, Boolean bool) {
                callShowRewardedAds(str, bool);
            }
        });

        // Purchase events either reach the script through the call* methods or show a fixed
        // dialog, and some do both.
        presenter.setPurchaseListener(new PurchaseListener() {
            @Override
            public void onConsumeFailed(String str) {
                callConsumeFailed(str);
            }

            @Override
            public void onConsumeSucceed(String str) {
                callConsumeSucceed(str);
            }

            @Override
            public void onPurchaseCanceled() {
                callPurchaseCanceled();
            }

            @Override
            public void onPurchaseFailed() {
                // The script is notified first, then a dialog explains the failure to the user.
                callPurchaseFailed();
                AppActivity.makeSimpleDialog("Pembelian Secil Belajar Huruf versi Pro Gagal karena sesuatu hal, pastikan nominal pulsa anda lebih dari harga yang tertera karena ada Pajak PPN 10% dari harga serta sedikit biaya Operator Seluler. coba lagi yah");
            }

            @Override
            public void onPurchaseOwned() {
                // No script callback here; only a dialog pointing the user to restore.
                AppActivity.makeSimpleDialog("Anda Sudah pernah melakukan pembelian Secil Belajar Huruf versi PRO, silahkan lakukan restore dengan menekan tombol restore di halaman setting");
            }

            // Disables banner and interstitial only; rewarded ads stay enabled, unlike the owner
            // path in onCreate.
            @Override
            public void onPurchaseSucceed(String productId, String orderId, String purchaseToken, String accountId) {
                //code here after purchase done
                presenter.setBannerEnabled(false);
                presenter.setInterstitialEnabled(false);
                callPurchaseSucceed();
            }

            @Override
            public void onQuery(String productId) {
                Log.d("cocos", "query productID: " + productId);
                // The hint appears only for "removeads" when the presenter does not yet record it
                // as purchased.
                if (productId.equals("removeads") && !hasBeenPurchase()) {
                    AppActivity.makeSimpleDialog("Anda terdeteksi pernah melakukan pembelian Secil Belajar Huruf versi Pro (bebas iklan). Silahkan pergi ke HALAMAN HAPUS IKLAN tekan TOMBOL PULIHKAN dan nikmati kembali Secil Belajar Huruf versi Pro Gratis");
                }
            }

            @Override
            public void onRestorePurchaseFailed() {
                AppActivity.makeSimpleDialog("Restore Gagal karena anda belum pernah melakukan pembelian sebelumnya");
            }

            @Override
            public void onRestorePurchaseSucceed(String str) {
                Log.d("cocos", "restore productID: " + str);
                // Other product ids are only logged; for "removeads" the restore reuses
                // callPurchaseSucceed, so the script handles it like a new purchase.
                if (str.equals("removeads")) {
                    AppActivity.makeSimpleDialog("Selamat pembelian item Secil Belajar Huruf versi Pro telah berhasil di restore");
                    Log.d("cocos", "restore2 productID: " + str);
                    presenter.setBannerEnabled(false);
                    presenter.setInterstitialEnabled(false);
                    Log.d("cocos", "restore3 productID: " + str);
                    callPurchaseSucceed();
                    Log.d("cocos", "restore4 productID: " + str);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ads are released before super; SDKWrapper's onDestroy runs only when this activity is
        // the task root.
        presenter.destroyAds();
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // Super first, then SDKWrapper, then ads are paused; onResume mirrors this order.
        super.onPause();
        SDKWrapper.shared().onPause();
        presenter.pauseAds();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
        presenter.resumeAds();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // SDKWrapper hears onStart before super, while onStop calls super first.
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

}
