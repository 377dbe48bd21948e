package com.android.vy;

import android.app.Activity;

import java.util.Map;

/**
 * Base of a reward video ad; the outcome goes to the XmbRewardVideoADListener.
 */
public abstract class AbstractRewardVideo {

    protected Activity activity;
    protected XmbRewardVideoADListener listener;

    public interface XmbRewardVideoADListener {
        void onReward(Map<String, Object> config);

        void onNotReady();

        void onPoppingError();
    }

    public AbstractRewardVideo(Activity activity, XmbRewardVideoADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public abstract void showAd();
}
