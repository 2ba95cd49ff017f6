// Stand-in for the proto SDK's string helper (maker's proto SDK, not available).
package com.bratevik.utils;

public class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** A little-endian IPv4 address as dotted text: 0x0100007F gives "127.0.0.1". */
    public static String ipv4ToString(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }
}
