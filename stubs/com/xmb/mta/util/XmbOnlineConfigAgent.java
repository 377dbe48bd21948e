// Stand-in for the maker's online-config agent (not available here): no server, nothing is fetched;
// values are read from SharedPreferences "online_config".
package com.xmb.mta.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nil.crash.utils.CrashApp;

public class XmbOnlineConfigAgent {
    private static final String KEY_TIME = "_update_time.";
    private static final long EXPIRE_MS = 24L * 60 * 60 * 1000;

    private static SharedPreferences sp() {
        return CrashApp.getApp().getSharedPreferences("online_config", Context.MODE_PRIVATE);
    }

    /** Records the time of the (serverless) update. */
    public static void updateOnlineConfig() {
        sp().edit().putLong(KEY_TIME + getAppKey(), System.currentTimeMillis()).apply();
    }

    public static boolean isExpire(String appKey) {
        return System.currentTimeMillis() - sp().getLong(KEY_TIME + appKey, 0) > EXPIRE_MS;
    }

    public static String getAppKey() {
        return CrashApp.getApp().getPackageName();
    }

    public static String getValue(String key, String def) {
        return sp().getString(key, def);
    }
}
