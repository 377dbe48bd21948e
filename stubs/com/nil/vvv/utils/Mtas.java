// Stand-in for the maker's SDK analytics init (not available here): local only, nothing leaves the machine.
package com.nil.vvv.utils;

import android.content.Context;
import android.util.Log;

public class Mtas {
    public static void init(Context context) {
        Log.i("Mtas", "local analytics for " + context.getPackageName());
    }
}
