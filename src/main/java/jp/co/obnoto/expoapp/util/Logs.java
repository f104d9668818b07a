/*
 * Sends messages to android.util.Log at debug level under the caller's tag.
 */
package jp.co.obnoto.expoapp.util;

import android.util.Log;

import jp.co.obnoto.expoapp.BuildConfig;

/**
 * ログ出力: debug builds only
 */
public class Logs {

    public static void d(String tag, String message) {
        // BuildConfig.DEBUG is a build-time constant, so release builds skip the call.
        if (BuildConfig.DEBUG) {
            Log.d(tag, message);
        }
    }
}
