package com.tordadex.xmybsq;

import java.util.Locale;

public class NumberFormatUtils {

    /** Below 10000 as is, else in units of 万 with one decimal; unit appended. */
    public static String format(long n, String unit) {
        String s = n < 10000 ? String.valueOf(n) : String.format(Locale.US, "%.1f万", n / 10000.0);
        return unit == null ? s : s + unit;
    }
}
