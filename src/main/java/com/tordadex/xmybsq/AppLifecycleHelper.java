/*
 * Registered on the Application through register, so it receives every activity's lifecycle
 * events. The started and stopped counts detect a return from the background, and the resumed and
 * destroyed events keep the static top activity that getTopActivity returns. The callback runs on
 * each return to the foreground unless the activity being started is SplashUI.
 */
package com.tordadex.xmybsq;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.vy.SplashUI;

/**
 * Counts started activities to tell when the app comes back to the foreground, and keeps the
 * resumed (top) activity.
 */
public class AppLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    public interface Callback {
        void onStart(Application app, Activity top);
    }

    /**
     * Static so that callers can read it without the helper instance. It stays set while that
     * activity is paused or stopped and is cleared only when that same activity is destroyed.
     */
    private static Activity topActivity;

    private final Application app;
    private Callback callback;
    private int startedCount;
    private boolean wasInBackground;

    private AppLifecycleHelper(Application app) {
        this.app = app;
    }

    public static AppLifecycleHelper register(Application app) {
        topActivity = null;
        AppLifecycleHelper helper = new AppLifecycleHelper(app);
        app.registerActivityLifecycleCallbacks(helper);
        return helper;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static Activity getTopActivity() {
        return topActivity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // wasInBackground starts false, so the first launch does not call back. Example: A stops,
        // the count reaches 0 and the app is marked as in the background; when A starts again the
        // count is 1 and the callback runs with A.
        if (startedCount == 1 && wasInBackground) {
            wasInBackground = false;
            if (callback != null && !(activity instanceof SplashUI)) {
                callback.onStart(app, activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // A configuration change restarts the activity without leaving the foreground.
        if (startedCount == 0 && !activity.isChangingConfigurations()) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
