/*
 * Starts the ad SDK from the Csj switch value, whose first ##-separated segment is the app id, and
 * gives CsjSplashAd access to the SDK's TTAdManager. Init runs only while the splash switch is on
 * and that id has at least five characters. sInit becomes true only in the success callback, and a
 * failed init leaves it false, so a later init call tries again.
 */
package com.android.vy.csj;

import android.content.Context;
import android.util.Log;

import com.android.OpenAdSDK.R;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.tordadex.xmybsq.SplashSwitch;
import com.tordadex.xmybsq.StringUtils;

/**
 * 穿山甲初始化
 */
public class TTAdManagerHolder {


    private static final String TAG = "TTAdManagerHolder";

    /**
     * Set only by the SDK callbacks, so until success arrives every init call passes the guard and
     * starts TTAdSdk.init again.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        doInit(context);
    }

    //接入网盟广告sdk的初始化操作
    private static void doInit(Context context) {
        if (!sInit) {
            String value = AdSwitchUtils.getInstance(context).getValue(AdSwitchUtils.Ads.Csj.getKey(), R.string.csj_id);
            String[] ids = StringUtils.isEmpty(value) ? null : value.split("##");
            if (SplashSwitch.isEnabled() && ids != null && ids[0].length() >= 5) {
                TTAdSdk.init(context, buildConfig(StringUtils.normalize(ids[0])),
                        new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        sInit = true;
                        Log.i(TAG, "success: " + TTAdSdk.isInitSuccess());
                        BaseUtils.log("TTAdManagerHolder.doInit", "success");
                    }

                    @Override
                    public void fail(int code, String msg) {
                        sInit = false;
                        Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
                        BaseUtils.log("TTAdManagerHolder.doInit", "fail="+CsjSplashAd.csjErr(code));
                    }
                });
            }

        }
    }

    /**
     * Builds the SDK config for the given app id, with debug mode following BaseUtils.isDebug.
     */
    private static TTAdConfig buildConfig(String appId) {
        return new TTAdConfig.Builder().appId(appId)
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(BaseUtils.isDebug())
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .needClearTaskReset()
                .build();
    }
}
