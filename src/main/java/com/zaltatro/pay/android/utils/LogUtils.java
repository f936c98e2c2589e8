/*
 * Debug-only logging gated on the app's generated BuildConfig.DEBUG flag.
 */
package com.zaltatro.pay.android.utils;

import android.util.Log;

import com.sq.sanguo.kugou.BuildConfig;

/**
 * SDK logging. Log lines and the full account dump of UserAccountData.toString appear only in a
 * debug build of the app.
 */
public class LogUtils {

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * Writes at debug level under the caller's tag.
     */
    public static void log(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }
}
