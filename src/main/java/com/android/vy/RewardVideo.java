package com.android.vy;

import android.app.Activity;

/**
 * Reward video entry. No reward ad network is part of the project, so no ad is ever ready.
 */
public class RewardVideo extends AbstractRewardVideo {

    public RewardVideo(Activity activity, boolean preload, XmbRewardVideoADListener listener) {
        super(activity, listener);
    }

    @Override
    public void showAd() {
        if (listener != null) {
            listener.onNotReady();
        }
    }
}
