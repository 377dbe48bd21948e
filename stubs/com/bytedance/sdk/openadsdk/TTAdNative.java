// Stand-in for the CSJ ad SDK's loader (not available here): no ad server, so a splash request
// answers on the main thread with a placeholder ad once the SDK is initialised.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    /** Code passed to SplashAdListener.onError when TTAdSdk.init has not succeeded. */
    public static final int ERROR_NOT_INIT = -2;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /** The placeholder is made locally and at once, so the timeout is never reached. */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeoutMs) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TTAdSdk.isInitSuccess()) {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                } else {
                    listener.onError(ERROR_NOT_INIT, "sdk is not initialised");
                }
            }
        });
    }
}
