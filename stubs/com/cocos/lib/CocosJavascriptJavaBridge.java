// Stand-in for the Cocos engine's script bridge: no script engine runs here, so each script line
// is logged under the tag "CocosJsBridge" for a run to read.
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static final String TAG = "CocosJsBridge";

    public static void evalString(String value) {
        Log.d(TAG, value);
    }
}
