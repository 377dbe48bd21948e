/*
 * Reads the display metrics of the system Resources, so neither method needs a Context.
 */
package com.tordadex.xmybsq;

import android.content.res.Resources;

/** Screen size in pixels. */
public class ImageSize {

    public static int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
