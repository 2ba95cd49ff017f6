package com.yy.android.udbopensdk.utils;

/**
 * Stand-in for the UDB open SDK's session cipher (missing piece): RC4 with the key that the key
 * exchange agreed on, one stream for what this side sends and one for what it receives, so the
 * answer can be decrypted chunk by chunk in place.
 */
public class EncryptCipher {
    private final Rc4 out;
    private final Rc4 in;

    public EncryptCipher(byte[] key) {
        out = new Rc4(key);
        in = new Rc4(key);
    }

    public byte[] encrypt(byte[] data) {
        byte[] copy = data.clone();
        out.apply(copy, 0, copy.length);
        return copy;
    }

    public void decrypt(byte[] data, int start, int len) {
        in.apply(data, start, len);
    }

    /** One RC4 key stream. */
    public static class Rc4 {
        private final int[] s = new int[256];
        private int i;
        private int j;

        public Rc4(byte[] key) {
            for (int k = 0; k < 256; k++) {
                s[k] = k;
            }
            for (int k = 0, l = 0; k < 256; k++) {
                l = (l + s[k] + (key[k % key.length] & 0xff)) & 0xff;
                swap(k, l);
            }
        }

        public synchronized void apply(byte[] data, int start, int len) {
            for (int k = start; k < start + len; k++) {
                i = (i + 1) & 0xff;
                j = (j + s[i]) & 0xff;
                swap(i, j);
                data[k] ^= s[(s[i] + s[j]) & 0xff];
            }
        }

        private void swap(int a, int b) {
            int t = s[a];
            s[a] = s[b];
            s[b] = t;
        }
    }
}
