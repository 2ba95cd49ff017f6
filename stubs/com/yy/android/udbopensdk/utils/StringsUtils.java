package com.yy.android.udbopensdk.utils;

/**
 * Stand-in for the UDB open SDK's string helper (missing piece).
 */
public class StringsUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
