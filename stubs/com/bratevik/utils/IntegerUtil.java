// Stand-in for the proto SDK's integer helper (maker's proto SDK, not available).
package com.bratevik.utils;

public class IntegerUtil {
    /** The int read as an unsigned 32-bit value. */
    public static long getUnsignedInt(int val) {
        return val & 0xFFFFFFFFL;
    }
}
