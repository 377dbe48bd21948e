// Stand-in for the CSJ ad SDK entry point (not available here): init succeeds for any non-empty
// app id; no ad server is contacted.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {

    /** Code passed to InitCallback.fail when the config has no app id. */
    public static final int ERROR_EMPTY_APP_ID = -1;

    private static boolean sInitSuccess;
    private static final TTAdManager sManager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        sInitSuccess = !TextUtils.isEmpty(config.getAppId());
        if (sInitSuccess) {
            callback.success();
        } else {
            callback.fail(ERROR_EMPTY_APP_ID, "app id is empty");
        }
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
