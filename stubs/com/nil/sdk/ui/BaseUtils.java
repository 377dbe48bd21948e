// Stand-in for the maker's SDK helper class (not available here): logging, main-UI start, local-only
// analytics and feedback, small dialogs and a worker thread.
package com.nil.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.nil.crash.utils.CrashApp;
import com.nil.vvv.utils.AdSwitchUtils;
import com.xmb.mta.util.XMBApi;
import com.xmb.mta.util.XmbOnlineConfigAgent;
import com.xvx.sdk.payment.db.UserLoginDb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseUtils {
    private static final String TAG = "BaseUtils";
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static void log(String tag, Object msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static boolean isDebug() {
        Context app = CrashApp.getApp();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Starts the activity named by the application's meta-data "main_ui" and finishes the caller. */
    public static void startMainUI(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String main = meta == null ? null : meta.getString("main_ui");
            if (main == null || main.length() == 0) {
                Log.e(TAG, "no main_ui meta-data in the manifest");
                return;
            }
            activity.startActivity(new Intent().setClassName(activity, main));
            activity.finish();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "startMainUI", e);
        }
    }

    /** Applies the locally stored online values (no server: they stay unset unless stored). */
    public static void applyOnlineConfig(Activity activity) {
        for (AdSwitchUtils.Vs v : AdSwitchUtils.Vs.values()) {
            v.value = XmbOnlineConfigAgent.getValue(v.name(), null);
        }
    }

    public static void showAppInfo(Activity activity) {
        String version = "";
        try {
            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = pi.versionName + " (" + pi.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "showAppInfo", e);
        }
        new AlertDialog.Builder(activity)
                .setTitle("应用信息")
                .setMessage("包名：" + activity.getPackageName() + "\n版本：" + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** A feedback input; the text is recorded locally by XMBApi (nothing leaves the machine). */
    public static void openFeedback(Activity activity) {
        final EditText input = new EditText(activity);
        input.setHint("请输入您的意见或建议");
        new AlertDialog.Builder(activity)
                .setTitle("意见反馈")
                .setView(input)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        XMBApi.sendFeedback("feedback", "", UserLoginDb.getUserName(), input.getText().toString());
                        ToastUtils.showShort("反馈已提交，谢谢！");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Local analytics: the event is only logged. */
    public static void onEvent(String event, String value) {
        Log.i("Mta", event + ": " + value);
    }

    public static void runTask(Runnable task) {
        WORKER.execute(task);
    }

    public static void exitApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }

    public static void showTip(Context context, String text) {
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
