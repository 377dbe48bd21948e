/*
 * Turns on JavaScript and DOM storage for whichever WebView owns the settings passed in.
 */
package com.tordadex.xmybsq;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

public class WebViewHelper {

    @SuppressLint("SetJavaScriptEnabled")
    public static void apply(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
