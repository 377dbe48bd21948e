/*
 * Shows and removes one app-wide overlay label, held in a static field that is non-null exactly
 * while the overlay is enabled. turnOn() does nothing while the label is shown and turnOff() does
 * nothing while it is not, so repair() can rebuild it with two plain calls.
 */
package com.tordadex.xmybsq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 悬浮窗: a small overlay with the app's name; a tap brings the app to the front.
 */
public class FloatWindowSwitch {

    private static TextView floatView;

    public static boolean isEnabled() {
        return floatView != null;
    }

    public static void turnOn() {
        if (floatView != null) {
            return;
        }
        final Context ctx = AppIdProvider.getContext();
        TextView v = new TextView(ctx);
        v.setText(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()));
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0x99000000);
        v.setPadding(16, 8, 16, 8);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is null when the package has no launcher activity, and then a tap does
                // nothing.
                Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
                if (intent != null) {
                    ActivityLauncher.startActivity(intent);
                }
            }
        });
        // FLAG_NOT_FOCUSABLE keeps key input with the windows below, so the overlay does not take
        // focus from other apps.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                windowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        try {
            windowManager().addView(v, lp);
            // floatView is set only after addView succeeds, so a refused window leaves isEnabled()
            // false and a later turnOn() tries again.
            floatView = v;
        } catch (Exception e) {
            // no overlay permission: the window is refused
            Logger.logError(e);
        }
    }

    public static void turnOff() {
        if (floatView == null) {
            return;
        }
        try {
            windowManager().removeView(floatView);
        } catch (Exception e) {
            Logger.logError(e);
        }
        // floatView is cleared even when removeView throws, so the switch does not stay stuck on.
        floatView = null;
    }

    public static void repair() {
        turnOff();
        turnOn();
    }

    /**
     * Names the window type that windowType() picks for the running Android version.
     */
    public static String getFloatType(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "TYPE_APPLICATION_OVERLAY" : "TYPE_PHONE";
    }

    @SuppressWarnings("deprecation")
    private static int windowType() {
        // From Android 8.0 (O), apps may add overlays only as TYPE_APPLICATION_OVERLAY.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    private static WindowManager windowManager() {
        return (WindowManager) AppIdProvider.getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
