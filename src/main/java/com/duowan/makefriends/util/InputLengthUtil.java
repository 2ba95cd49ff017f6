/*
 * Cuts display text to a limit and marks the cut with three dots. truncate counts characters,
 * while getShort counts width through StringUtils.measureWidth.
 */
package com.duowan.makefriends.util;

import com.duowan.makefriends.framework.util.StringUtils;

/**
 * Shortens names for display, ending a cut one with "...".
 */
public class InputLengthUtil {

    private static final String ELLIPSIS = "...";

    private InputLengthUtil() {
    }

    /** The text cut to at most maxChars characters. */
    public static String truncate(String text, int maxChars) {
        if (text == null || text.length() <= maxChars) {
            return text;
        }
        // The dots come after the kept characters, so the result can be three longer than
        // maxChars: "abcdef" with 4 gives "abcd...".
        return text.substring(0, maxChars) + ELLIPSIS;
    }

    /** The text cut to at most maxWidth, a full-width character counting 2. */
    public static String getShort(String text, int maxWidth) {
        if (text == null) {
            return null;
        }
        int[] measure = StringUtils.measureWidth(text, maxWidth);
        // measure[0] is compared with maxWidth as a width, and measure[1] is used as the index of
        // the last kept character, hence the + 1 in substring.
        if (measure[0] <= maxWidth) {
            return text;
        }
        return text.substring(0, measure[1] + 1) + ELLIPSIS;
    }
}
