// Stand-in for the maker's report API (not available here): reports are appended to
// files/xmb_reports.txt; nothing leaves the machine.
package com.xmb.mta.util;

import android.util.Log;

import com.nil.crash.utils.CrashApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class XMBApi {
    public static void sendFeedback(String type, String contact, String user, String text) {
        append(type, contact, user, text);
    }

    public static void reportBigData(String title, String text) {
        append("bigdata", title, text);
    }

    private static synchronized void append(String... fields) {
        StringBuilder sb = new StringBuilder().append(System.currentTimeMillis());
        for (String f : fields) {
            sb.append('\t').append(String.valueOf(f).replace('\n', ' ').replace('\t', ' '));
        }
        sb.append('\n');
        File file = new File(CrashApp.getApp().getFilesDir(), "xmb_reports.txt");
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("XMBApi", "append", e);
        }
    }
}
