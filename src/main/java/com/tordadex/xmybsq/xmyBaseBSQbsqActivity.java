package com.tordadex.xmybsq;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.nil.sdk.ui.BaseAppCompatActivity;

/**
 * Base activity that re-reads the pay switch and the related feature flags
 * from {@link PayConfigUtils} on every create and resume.
 */
@SuppressLint("Registered")
public class xmyBaseBSQbsqActivity extends BaseAppCompatActivity {
    /**
     * Flags are re-read on every create and resume, so a pay or VIP change made on another screen
     * shows up when the user returns here.
     */
    boolean paySwitchOn;
    boolean vipEnabled;
    boolean lockedFeature;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshFeatureState();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFeatureState();
    }

    /**
     * Re-reads {@link #paySwitchOn}, {@link #lockedFeature} and {@link #vipEnabled}
     * from {@link PayConfigUtils}.
     */
    public void refreshFeatureState() {
        paySwitchOn = PayConfigUtils.getInstance(getActivity()).isPaySwitch();
        lockedFeature = PayConfigUtils.isFeatureLocked(getActivity());
        vipEnabled = PayConfigUtils.isVip(getActivity());
    }
}
