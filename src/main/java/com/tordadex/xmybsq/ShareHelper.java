package com.tordadex.xmybsq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xmb.mta.util.XmbOnlineConfigAgent;

public class ShareHelper {

    /** On unless the online config says "off". */
    public static boolean isShareEnabled(Context context) {
        return !"off".equals(XmbOnlineConfigAgent.getValue("share_switch", "on"));
    }

    /** Shares the app's name through the system chooser. */
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
