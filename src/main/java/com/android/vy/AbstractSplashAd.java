package com.android.vy;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of a splash ad network: the ad loads into splashContainer inside view and reports the
 * outcome to the SplashAdCallback (try the next network, or go on to the main UI).
 */
public abstract class AbstractSplashAd {

    public static final int MaxNums = 3;

    protected Activity activity;
    protected View view;
    protected ViewGroup splashContainer;
    protected int errNums;
    private SplashAdCallback callback;

    public interface SplashAdCallback {
        void onNextReserve();

        void onMainUI();
    }

    public AbstractSplashAd() {
    }

    public AbstractSplashAd(Activity activity, View view, SplashAdCallback callback) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
    }

    public abstract void preInit(Context context);

    public abstract void loadMyAd();

    public void gotoNextReserve() {
        if (callback != null) {
            callback.onNextReserve();
        }
    }

    public void gotoMainUI() {
        if (callback != null) {
            callback.onMainUI();
        }
    }

    public void gotoNext() {
        gotoMainUI();
    }
}
