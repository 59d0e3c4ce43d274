// Stand-in for the Cocos service wrapper: no SDK plug-ins are loaded, so each lifecycle call does nothing.
package com.cocos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();

    public static SDKWrapper shared() { return instance; }

    public void init(Context context) { }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public void onBackPressed() { }
    public void onConfigurationChanged(Configuration newConfig) { }
    public void onDestroy() { }
    public void onLowMemory() { }
    public void onNewIntent(Intent intent) { }
    public void onPause() { }
    public void onRestart() { }
    public void onRestoreInstanceState(Bundle savedInstanceState) { }
    public void onResume() { }
    public void onSaveInstanceState(Bundle outState) { }
    public void onStart() { }
    public void onStop() { }
}
