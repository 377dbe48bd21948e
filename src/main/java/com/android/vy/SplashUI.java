/*
 * Full-screen splash screen that loads one CSJ splash ad into its layout and leaves as soon as the
 * ad reports either outcome. The fromBackground flag, set through start, decides how it leaves:
 * finish back to the screen underneath, or hand over to BaseUtils.startMainUI at a cold start.
 */
package com.android.vy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.OpenAdSDK.R;
import com.android.vy.csj.CsjSplashAd;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;

/**
 * 开屏广告页: shows the CSJ splash ad, then closes (and opens the main UI at a cold start).
 */
public class SplashUI extends BaseAppCompatActivity implements AbstractSplashAd.SplashAdCallback {

    private static final String EXTRA_FROM_BACKGROUND = "fromBackground";
    private static String gdtAppId;

    private boolean fromBackground;
    private boolean finished;

    public static void start(Activity from, boolean fromBackground) {
        Intent intent = new Intent(from, SplashUI.class);
        intent.putExtra(EXTRA_FROM_BACKGROUND, fromBackground);
        from.startActivity(intent);
    }

    public static void preInitGdt(String appId) {
        gdtAppId = appId;
        CsjSplashAd.getInstance().preInit(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        View rootView = LayoutInflater.from(this).inflate(R.layout.xmta_splash_ui, null);
        setContentView(rootView);
        hideActionBar();
        // A missing extra reads as false, so a plain launch without start counts as a cold start.
        fromBackground = getIntent().getBooleanExtra(EXTRA_FROM_BACKGROUND, false);
        new CsjSplashAd(this, rootView, this).loadMyAd();
    }

    @Override
    public void onNextReserve() {
        // 没有其他广告平台可用
        close();
    }

    @Override
    public void onMainUI() {
        close();
    }

    /**
     * Both callbacks end here; the finished flag turns a second callback, or the same one arriving
     * twice, into a no-op.
     */
    private void close() {
        if (finished) {
            return;
        }
        finished = true;
        if (fromBackground) {
            finish();
        } else {
            BaseUtils.startMainUI(this);
        }
    }
}
