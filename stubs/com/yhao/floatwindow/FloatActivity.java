// Stand-in for the FloatWindow library's permission activity (not available here): asks for the
// overlay permission through the system settings page and reports the outcome.
package com.yhao.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

public class FloatActivity extends Activity {

    private static final int REQUEST_OVERLAY = 756;
    private static PermissionListener sListener;

    public static void request(Context context, PermissionListener listener) {
        if (canDraw(context)) {
            listener.onSuccess();
            return;
        }
        // Only the latest listener is kept, so an earlier request still waiting gets no outcome;
        // the library's FloatActivity keeps a list and notifies every waiting listener.
        sListener = listener;
        Intent intent = new Intent(context, FloatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean canDraw(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())), REQUEST_OVERLAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY) {
            PermissionListener listener = sListener;
            sListener = null;
            if (listener != null) {
                if (canDraw(this)) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }
            finish();
        }
    }
}
