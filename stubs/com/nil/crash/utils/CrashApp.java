// Stand-in for the maker's crash SDK application class (not available here): keeps the app for the SDK stand-ins.
package com.nil.crash.utils;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class CrashApp extends Application {
    private static Application app;

    public static Application getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Utils.init(this);
    }
}
