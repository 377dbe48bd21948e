package com.tordadex.xmybsq;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import io.objectbox.BoxStore;

public class SdkHelper {

    /**
     * Hands the app context to what needs one. CrashApp.onCreate already initialises utilcode, and
     * the store is reached through xmyMyApplication.getBoxStore.
     */
    public static void init(Application app, BoxStore boxStore) {
        AppIdProvider.setContext(app);
    }

    /** Sets the font scale of the application's resources. */
    public static void setScale(float scale) {
        Resources res = AppIdProvider.getContext().getResources();
        Configuration config = res.getConfiguration();
        config.fontScale = scale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
