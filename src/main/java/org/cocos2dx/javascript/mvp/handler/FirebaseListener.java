/*
 * Receives the boolean read for the show_banner_ad key.
 */
package org.cocos2dx.javascript.mvp.handler;

public interface FirebaseListener {
    void onGetShowBannerAds(boolean bool);
}
