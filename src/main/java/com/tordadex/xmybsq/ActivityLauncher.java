package com.tordadex.xmybsq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts activities from the top activity, or from the app context in a new task when there is none.
 */
public class ActivityLauncher {

    public static void startActivity(Intent intent) {
        Activity top = AppLifecycleHelper.getTopActivity();
        if (top != null) {
            top.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppIdProvider.getContext().startActivity(intent);
        }
    }

    public static void startActivity(Class<?> cls) {
        Activity top = AppLifecycleHelper.getTopActivity();
        Context from = top != null ? top : AppIdProvider.getContext();
        startActivity(new Intent(from, cls));
    }
}
