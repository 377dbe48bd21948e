/*
 * Runs one splash-ad attempt with the openadsdk library inside an AbstractSplashAd flow: preInit
 * hands an application context to TTAdManagerHolder, loadMyAd reads the splash slot id from the
 * fifth segment of the Csj switch value, and loadSplashAd requests the ad and puts its view into
 * splash_container. Each outcome ends in one of the base class's gotoMainUI, gotoNext or
 * gotoNextReserve calls. Errors whose code is on the retry list call loadMyAd again while the
 * inherited errNums stays below MaxNums. csjErr is static and is also used by TTAdManagerHolder to
 * format init failures.
 */
package com.android.vy.csj;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.MainThread;
import android.view.View;

import com.android.OpenAdSDK.R;
import com.android.vy.AbstractSplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.nil.sdk.ui.BaseUtils;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.AdSwitchUtils;
import com.tordadex.xmybsq.AppIdProvider;
import com.tordadex.xmybsq.Logger;
import com.tordadex.xmybsq.SplashSwitch;
import com.tordadex.xmybsq.ImageSize;
import com.tordadex.xmybsq.StringUtils;
import com.tordadex.xmybsq.ErrorMessages;

public class CsjSplashAd extends AbstractSplashAd {

    private static final String TAG = "CsjSplashAd";
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static CsjSplashAd sCsjSplashAd;

    public static CsjSplashAd getInstance() {
        if (sCsjSplashAd == null) {
            sCsjSplashAd = new CsjSplashAd();
        }
        return sCsjSplashAd;
    }

    private CsjSplashAd() {
    }

    /**
     * Instance used for an actual load: the activity and root view passed to the base class are
     * what loadSplashAd uses to create the request and to find splash_container.
     */
    public CsjSplashAd(Activity activity, View rootView, SplashAdCallback callback) {
        super(activity, rootView, callback);
    }

    /**
     * 初始化穿山甲
     */
    @Override
    public void preInit(Context context) {
        // A null context falls back to AppIdProvider's, the application context is passed on, and
        // any exception is only printed, so a failed SDK init does not reach the caller.
        try {
            if (context == null) {
                context = AppIdProvider.getContext();
            }
            //初始化sdk
            TTAdManagerHolder.init(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void loadMyAd() {
        // The switch value holds ##-separated segments; for example a##b##c##d##123456789 splits
        // into five parts and yields slot id 123456789, while fewer than five parts goes straight
        // to the next reserve source.
        String str = AdSwitchUtils.getInstance(AppIdProvider.getContext()).getValue(AdSwitchUtils.Ads.Csj.getKey(),R.string.csj_id);
        String[] ids = str == null ? null : str.split("##");
        if (ids == null || ids.length < 5) {
            gotoNextReserve();
            return;
        }
        // 第5段为开屏广告位ID
        String kpID = StringUtils.normalize(ids[4]);
        BaseUtils.log("CsjSplashAd.loadMyAd", kpID);
        // A disabled splash switch goes to the main UI rather than to a reserve; an id under nine
        // characters is treated as unusable and moves on to the next reserve.
        if (!SplashSwitch.isEnabled()) {
            gotoMainUI();
        } else if (kpID.length() < 9) {
            gotoNextReserve();
        } else {
            loadSplashAd(kpID);
            BaseUtils.log("csjkp.errNums", errNums);
        }
    }

    private void loadSplashAd(String kpID) {

        // Each call, including a retry, builds a fresh request from the current activity, with the
        // accepted image size taken from ImageSize.
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(kpID)
                .setImageAcceptedSize(ImageSize.getWidth(), ImageSize.getHeight())
                .build();
        splashContainer = view.findViewById(R.id.splash_container);
        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Logger.e(TAG, String.valueOf(message));
                BaseUtils.log("CsjSplashAd.loadSplashAd.onError", "err="+csjErr(code)+",id="+kpID);
                // Because of short-circuit evaluation, errNums only grows on retryable codes, and
                // the comparison uses the old value: if MaxNums were 2, retries happen at errNums
                // 0 and 1 and the third retryable error goes to the next reserve. A retry runs
                // loadMyAd, so the config is read again.
                if (isRetry(code) &&
                        errNums++ < MaxNums) {
                    loadMyAd();
                } else {
                    gotoNextReserve();
                }
            }

            @Override
            public void onTimeout() {
                Logger.w(TAG, "开屏广告加载超时");
                // A timeout is not retried; it moves straight to the next reserve.
                gotoNextReserve();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (Spu.isLogEnabled(TAG)) {
                    Logger.i(TAG, "开屏广告请求成功");
                }
                if (ad == null) {
                    gotoNextReserve();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is shown only if the SDK returned one, the layout has
                // splash_container and the activity is not finishing; removeAllViews stops an
                // earlier ad view from staying under the new one.
                if (view != null && splashContainer != null && !activity.isFinishing()) {
                    splashContainer.setVisibility(View.VISIBLE);
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                    splashContainer.addView(view);
                } else {
                    gotoNextReserve();
                    return;
                }

                //设置广告互动监听回调
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (Spu.isLogEnabled(TAG)) {
                            Logger.i(TAG, "开屏广告点击");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (Spu.isLogEnabled(TAG)) {
                            Logger.i(TAG, "开屏广告展示");
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (Spu.isLogEnabled(TAG)) {
                            Logger.i(TAG, "开屏广告跳过");
                        }
                        // Skipping goes directly to the main UI, whereas the countdown ending
                        // below uses gotoNext.
                        gotoMainUI();
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (Spu.isLogEnabled(TAG)) {
                            Logger.i(TAG, "开屏广告倒计时结束");
                        }
                        gotoNext();
                    }
                });
                // 4: 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Per-listener flag, so only the first onDownloadActive progress update is
                        // logged.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                if (Spu.isLogEnabled(TAG)) {
                                    Logger.i(TAG, "下载中...");
                                }
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            if (Spu.isLogEnabled(TAG)) {
                                Logger.i(TAG, "下载暂停...");
                            }
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            if (Spu.isLogEnabled(TAG)) {
                                Logger.i(TAG, "下载失败...");
                            }
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (Spu.isLogEnabled(TAG)) {
                                Logger.i(TAG, "下载完成...");
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            if (Spu.isLogEnabled(TAG)) {
                                Logger.i(TAG, "安装完成...");
                            }
                        }
                    });
                }
            }
        }, 5000);

    }

    public static String csjErr(int code) {
        // Codes above -1000 become code::message, with the message looked up in the csj_error_code
        // raw resource by the code's text; for example 20001 gives 20001:: followed by that entry,
        // while -1000 or lower returns err is null.
        return (code>-1000 ? (code + "::" + ErrorMessages.getInstance().getMessage(R.raw.csj_error_code, "" + code)) : "err is null");
    }

    public static boolean isRetry(int code) {
        return isRetryCode(code);
    }

    private static boolean isRetryCode(int code) {
        // Linear scan of a fixed list; any code not listed, such as 0, returns false.
        int[] retryCodes = new int[]{20001, -5, -6, -7, -10, -11, -12, 123456789};
        boolean retry = false;
        for (int retryCode : retryCodes) {
            if (retryCode == code) {
                retry = true;
                break;
            }
        }
        return retry;
    }

}
