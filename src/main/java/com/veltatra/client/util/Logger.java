/*
 * Writes debug messages under one fixed tag, but only after setDebug(true); debug starts off.
 */
package com.veltatra.client.util;

import android.util.Log;

/**
 * SDK日志，调试模式下以同一个TAG输出
 */
public class Logger {
    private static final String TAG = "VeltatraAds";
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * While debug is off, messages are dropped, not kept for later.
     */
    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
