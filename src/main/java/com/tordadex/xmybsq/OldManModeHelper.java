/*
 * Stores the font mode under one key of the app's shared preferences file, reached through the
 * application context.
 */
package com.tordadex.xmybsq;

import android.content.Context;
import android.content.SharedPreferences;

/** Font mode setting: 0 normal, 1 large. */
public class OldManModeHelper {
    private static final String KEY_MODE = "old_man_mode";

    private static SharedPreferences prefs() {
        return AppIdProvider.getContext().getSharedPreferences(AppConstants.PREFS, Context.MODE_PRIVATE);
    }

    public static int getMode() {
        // Returns 0 (normal) until a mode has been saved.
        return prefs().getInt(KEY_MODE, 0);
    }

    public static void setMode(int mode) {
        prefs().edit().putInt(KEY_MODE, mode).apply();
    }
}
