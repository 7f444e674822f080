/*
 * Static shorthands that send error and info messages to Android's Log under a tag.
 */
package com.kc.openset.util;

import android.util.Log;

public class LogUtils {
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
