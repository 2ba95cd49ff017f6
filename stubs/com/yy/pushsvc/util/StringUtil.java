// Stand-in for the push SDK's missing StringUtil: the small string helpers its classes call.
package com.yy.pushsvc.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern IP = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    private static final Pattern DOMAIN = Pattern.compile(
            "([a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}");

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String exception2String(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static boolean isIp(String s) {
        return s != null && IP.matcher(s.trim()).matches();
    }

    public static boolean isDomain(String s) {
        return s != null && DOMAIN.matcher(s.trim()).matches();
    }

    /** Decodes a ticket written as hex digits ("3a0f...") into its bytes; odd or non-hex input is kept as it is. */
    public static byte[] hexStringConvert(byte[] hex) {
        if (hex == null || hex.length % 2 != 0) {
            return hex;
        }
        byte[] out = new byte[hex.length / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex[2 * i], 16);
            int lo = Character.digit(hex[2 * i + 1], 16);
            if (hi < 0 || lo < 0) {
                return hex;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
