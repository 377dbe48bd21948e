package com.tordadex.xmybsq;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Trimmed text, null as "". */
    public static String normalize(String s) {
        return s == null ? "" : s.trim();
    }

    /** The QQ number to show: value unless it is empty, else fallback. */
    public static String buildQqText(String value, String fallback) {
        return isEmpty(value) ? fallback : value;
    }

    /** Same address, a trailing slash ignored; two nulls are the same. */
    public static boolean isSameUrl(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        return stripSlash(a).equals(stripSlash(b));
    }

    private static String stripSlash(String s) {
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }
}
