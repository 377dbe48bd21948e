package com.tordadex.xmybsq;

import android.provider.Settings;

import java.util.Locale;

public class DeviceCodeUtils {

    /** This device's ANDROID_ID in upper case, "" when there is none. */
    public static String getDeviceCode() {
        String id = Settings.Secure.getString(AppIdProvider.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id.toUpperCase(Locale.US);
    }
}
