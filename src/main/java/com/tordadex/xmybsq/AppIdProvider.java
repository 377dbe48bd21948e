/*
 * Holds the application context given to setContext; getContext returns null and getAppId throws
 * until setContext has run.
 */
package com.tordadex.xmybsq;

import android.content.Context;

public class AppIdProvider {
    private static Context context;

    static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return context.getPackageName();
    }
}
