/*
 * Thin wrapper that sends debug messages through Android's Log.d.
 */
package com.cyraren.migu.util;

import android.util.Log;

public class LogUtil {

    public static void LogDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
