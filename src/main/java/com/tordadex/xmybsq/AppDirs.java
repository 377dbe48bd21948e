package com.tordadex.xmybsq;

import android.os.Environment;

public class AppDirs {
    // The app's folder on external storage.
    public static String recordRoot = Environment.getExternalStorageDirectory() + "/xmybsq";
}
