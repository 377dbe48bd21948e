package com.tordadex.xmybsq;

import android.content.Context;

import com.xvx.sdk.payment.db.UserLoginDb;

public class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    /** The user data lives in the payment SDK, which needs no context. */
    public static AppInfoProvider getInstance(Context context) {
        return INSTANCE;
    }

    /** The signed-in user's name, null when signed out. */
    public String getUserId() {
        return UserLoginDb.getUserName();
    }
}
