/*
 * Reads an int's bits as an unsigned value held in a long, using a mask that avoids sign
 * extension: -1 becomes 4294967295.
 */
package com.duowan.makefriends.framework.util;

public class UnsignedInteger {
    public static long toUnsignedLong(int i) {
        return i & 0xffffffffL;
    }
}
