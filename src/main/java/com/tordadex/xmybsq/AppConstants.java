package com.tordadex.xmybsq;

public class AppConstants {
    /** Home page of the in-app web screen. */
    public static final String DEFAULT_URL = "http://docs.example/";
    /** SharedPreferences file of the app's own settings. */
    static final String PREFS = "xmybsq_settings";
}
