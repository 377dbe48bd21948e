// Stand-in for the maker's SDK settings helper (not available here): booleans in SharedPreferences.
package com.nil.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nil.crash.utils.CrashApp;

public class Spu {
    public enum VSpu { agreement }

    private static SharedPreferences sp() {
        return CrashApp.getApp().getSharedPreferences("spu", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /** Whether logging is switched on for a tag (the stored boolean for it). */
    public static boolean isLogEnabled(String tag) {
        return getBoolean(tag);
    }
}
