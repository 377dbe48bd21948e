/*
 * Holds the online app config. paySwitch stays true until a setter or a parsed config sets it to
 * false.
 */
package com.tordadex.xmybsq.vo;

/** The online app config. */
public class AppConfigVO {
    private boolean paySwitch = true;

    public boolean isPaySwitch() {
        return paySwitch;
    }

    public void setPaySwitch(boolean paySwitch) {
        this.paySwitch = paySwitch;
    }

    @Override
    public String toString() {
        return "AppConfigVO{paySwitch=" + paySwitch + "}";
    }
}
