/*
 * Thin wrappers over android.util.Log in which String.valueOf logs a null message as the text
 * "null". info() and logError() use the fixed tag "xmybsq", and logError() also logs the
 * exception's stack trace.
 */
package com.tordadex.xmybsq;

import android.util.Log;

public class Logger {
    private static final String TAG = "xmybsq";

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(Throwable t) {
        Log.e(TAG, "error", t);
    }
}
