// Stand-in for com.blankj utilcode's Utils (not available here: only its AndroidX build is served).
package com.blankj.utilcode.util;

import android.app.Application;

public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
