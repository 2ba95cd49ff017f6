/*
 * Parses configuration strings into numbers and booleans. Each method falls back to the caller's
 * default when the text is null or empty. getFloat also falls back when the text does not parse,
 * and getInt reuses it.
 */
package com.duowan.makefriends.animplayer.common;

import android.text.TextUtils;

import com.duowan.makefriends.framework.slog.SLog;

public class MathHelper {
    public static float getFloat(String value, float defaultValue) {
        float result = defaultValue;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = Float.valueOf(value);
            } catch (NumberFormatException e) {
                SLog.e("MathHelper", "->getFloat " + e);
            }
        }
        return result;
    }

    public static int getInt(String value, int defaultValue) {
        // Parses through float and truncates toward zero, so "3.9" gives 3 and "-2.5" gives -2.
        // The default also passes through float, so ints above 2^24 in size can come back rounded.
        return (int) getFloat(value, defaultValue);
    }

    public static boolean getBoolean(String value, boolean defaultValue) {
        boolean result = defaultValue;
        if (!TextUtils.isEmpty(value)) {
            try {
                // Boolean.valueOf returns true only for "true" in any letter case. Any other
                // non-empty text, such as "yes" or "1", gives false rather than the default.
                result =  Boolean.valueOf(value);
            } catch (NumberFormatException e) {
                SLog.e("MathHelper", "->getBoolean " + e);
            }
        }
        return result;
    }
}
