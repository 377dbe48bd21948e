// Stand-in for com.blankj utilcode's ThreadUtils (not available here: only its AndroidX build is served).
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
