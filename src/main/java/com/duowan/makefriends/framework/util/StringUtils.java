/*
 * Provides string helpers: null-tolerant emptiness, blank and equality checks, an IP shape check,
 * pair formatting, and width and truncation measures that keep multi-unit characters whole.
 */
package com.duowan.makefriends.framework.util;

import android.util.Pair;

import com.duowan.makefriends.util.FP;

public class StringUtils {

    /** Where to cut s to keep its first count characters, a character outside the BMP counting as one. */
    public static int getTruncateIndex(String s, int count) {
        // Example: for 'a', one emoji, 'b' (four chars), count 2 gives codePointCount 3, then min
        // 2, and the index returned is 3, just after the whole emoji.
        return s.offsetByCodePoints(0, Math.min(count, s.codePointCount(0, s.length())));
    }

    public static boolean isEmpty(String s) {
        return FP.isEmpty(s);
    }

    public static boolean isBlank(CharSequence cs) {
        if (cs == null || cs.length() == 0) {
            return true;
        } else {
            int i = 0;
            for (int j = cs.length(); i < j; ++i) {
                if (!Character.isWhitespace(cs.charAt(i))) {
                    return false;
                }
            }

            return true;
        }
    }

    public static boolean isBlankString(String s) {
        // Unlike isBlank, this does not handle null; an empty string returns true.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEqual(String one, String another) {
        return isEqual(one, another, false);
    }

    public static boolean isEqual(String one, String another, boolean ignoreCase) {
        if (one != null && another != null) {
            return ignoreCase ? one.equalsIgnoreCase(another) : one.equals(another);
        } else {
            // Two nulls count as equal, and a null never equals a non-null string.
            return one == null && another == null;
        }
    }

    public static boolean isIpAddress(String address) {
        // matches needs the whole string to fit: four dot-joined groups of one to three digits, as
        // in 192.168.0.1.
        return address != null && address.matches("(\\d{1,3}\\.){3}\\d{1,3}");
    }

    public static <A, B> String pairToString(Pair<A, B> pair) {
        return pair.first + ":" + pair.second;
    }

    public static String trimToNull(String str) {
        // Returns null only for null input; otherwise it returns the trimmed string, which may be
        // empty.
        return str == null?null:str.trim();
    }

    public static Boolean isNullOrEmpty(String str) {
        return str == null || str.equals("")?true:false;
    }

    // full-width characters count as width 2; returns the total width and the last index within tempWidth
    public static int[] measureWidth(String s, int tempWidth) {
        int position = 0;
        int width = 0;
        for (int i = 0; i < s.length(); i++) {
            String a = s.substring(i, i + 1);
            // Each UTF-16 unit is tested on its own, so the two surrogates of a character outside
            // the BMP each add 2. Example: "a中b" with tempWidth 2 gives widths 1, 3 and 4, so the
            // result is [4, 0].
            if (a.matches("[\u0391-\uFFE5]")) {
                width += 2;
            }else{
                width += 1;
            }
            if (width <= tempWidth) {
                position = i;
            }
        }
        int[] data = new int[2];
        data[0] = width;
        data[1] = position;
        return data;
    }

    public static int safeTruncateIndex(String text, int index){
        int len = text.length();
        int invalidCount = 0;
        // Counts the run of consecutive invalid units that ends just before index; surrogates fall
        // outside the accepted ranges. An odd run means index would split a pair, so the result
        // steps back one: for 'a', one emoji, and index 2, the run is 1 and 1 is returned.
        for(int i = 0; i < len && i < index; ++i){
            if(!isValidXmlChar(text.charAt(i))){
                ++invalidCount;
            }else{
                invalidCount = 0;
            }
        }
        return index - invalidCount%2;
    }

    private static boolean isValidXmlChar(char c){
        return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF);
    }
}
