// Stand-in for the payment SDK's screens (not available here): payment and sign-in are not
// available, so the user stays unpaid.
package com.xvx.sdk.payment.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class PayUtils {
    public static void gotoBuyViPUI(Activity activity) {
        show(activity, "开通会员", "此版本不提供支付，无法开通会员。");
    }

    public static void gotoPersonalDataUI(Activity activity) {
        show(activity, "个人资料", "此版本不提供登录，暂无个人资料。");
    }

    private static void show(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
