package com.tordadex.xmybsq;

import com.xmb.mta.util.XmbOnlineConfigAgent;

public class SplashSwitch {

    /** On unless the online config says "off". */
    public static boolean isEnabled() {
        return !"off".equals(XmbOnlineConfigAgent.getValue("splash_switch", "on"));
    }
}
