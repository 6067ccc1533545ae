/*
 * Writes messages to Android's error log, always under one fixed tag.
 */
package com.lorvaria.base.utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
