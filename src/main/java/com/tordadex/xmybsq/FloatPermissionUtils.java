/*
 * Before Android 6.0 (M), overlay permission comes with installation, so only later versions check
 * Settings.canDrawOverlays.
 */
package com.tordadex.xmybsq;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限
 */
public class FloatPermissionUtils {

    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
