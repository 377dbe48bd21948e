/*
 * Formats the package's lastUpdateTime, which equals the install time until the first update, as a
 * date and time in the device's time zone.
 */
package com.tordadex.xmybsq;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BuildInfo {

    /** When this package was installed or last updated, or "" when unknown. */
    public static String getBuildDate(Context context) {
        try {
            long time = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            // The pattern has only numeric fields, so Locale.CHINA adds no words to the result.
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date(time));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
