package com.yy.android.udbopensdk.utils;

/**
 * Stand-in for the UDB open SDK's XXTEA helper (missing piece): the public XXTEA block cipher
 * (corrected Block TEA) over little-endian 32-bit words, the key cut or zero-padded to 16 bytes.
 */
public class XXTea {
    private static final int DELTA = 0x9E3779B9;

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data == null || data.length == 0) {
            return data;
        }
        int[] v = toInts(data, true);
        int[] k = toInts(java.util.Arrays.copyOf(key, 16), false);
        int n = v.length;
        int z = v[n - 1];
        int y;
        int sum = 0;
        for (int q = 6 + 52 / n; q > 0; q--) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            for (int p = 0; p < n; p++) {
                y = v[(p + 1) % n];
                z = v[p] += (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
            }
        }
        byte[] out = new byte[n * 4];
        for (int p = 0; p < out.length; p++) {
            out[p] = (byte) (v[p >>> 2] >>> ((p & 3) << 3));
        }
        return out;
    }

    /** Little-endian words; the data's length is kept in an extra last word. */
    private static int[] toInts(byte[] data, boolean withLength) {
        int n = (data.length + 3) / 4;
        int[] result = new int[withLength ? n + 1 : n];
        for (int p = 0; p < data.length; p++) {
            result[p >>> 2] |= (data[p] & 0xff) << ((p & 3) << 3);
        }
        if (withLength) {
            result[n] = data.length;
        }
        return result;
    }
}
