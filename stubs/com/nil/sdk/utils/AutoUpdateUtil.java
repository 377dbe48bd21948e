// Stand-in for the maker's SDK update checker (not available here): there is no update server.
package com.nil.sdk.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;

public class AutoUpdateUtil {
    public static void checkUpdate(Activity activity, boolean silent) {
        if (!silent) {
            ToastUtils.showShort("当前已是最新版本");
        }
    }
}
