// Stand-in for the maker's SDK ad-switch helper (not available here): values from the locally stored
// online config, else the app's resources.
package com.nil.vvv.utils;

import android.content.Context;

import com.nil.sdk.ui.BaseUtils;
import com.xmb.mta.util.XmbOnlineConfigAgent;

public class AdSwitchUtils {
    public enum Ads {
        Csj("csj_id");

        private final String key;

        Ads(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /** Online values; null while there is none. */
    public enum Vs {
        kf_qq;
        public String value;
    }

    public enum Sws {
        Ys;
        public boolean flag = true;
    }

    private final Context context;

    private AdSwitchUtils(Context context) {
        this.context = context;
    }

    public static AdSwitchUtils getInstance(Context context) {
        return new AdSwitchUtils(context);
    }

    public String getValue(String key, int defResId) {
        String v = XmbOnlineConfigAgent.getValue(key, null);
        return v != null ? v : context.getString(defResId);
    }

    public static void onEvent(Context context, String event, String value) {
        BaseUtils.onEvent(event, value);
    }
}
