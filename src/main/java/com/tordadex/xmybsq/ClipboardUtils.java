/*
 * Copies plain text to the system clipboard with the label "text", using the context that
 * AppIdProvider must already hold.
 */
package com.tordadex.xmybsq;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) AppIdProvider.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
