package com.tordadex.xmybsq;

import android.app.Activity;

import com.xvx.sdk.payment.utils.PayUtils;

public class LoginUtils {

    /** Opens the VIP purchase page of the payment SDK. */
    public static void openLogin(Activity activity) {
        PayUtils.gotoBuyViPUI(activity);
    }
}
