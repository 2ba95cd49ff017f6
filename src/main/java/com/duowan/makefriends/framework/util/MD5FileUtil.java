/*
 * Computes a file's MD5 as a 32-character lowercase hex string by streaming its bytes through a
 * DigestInputStream and hex-encoding the 16-byte result. An empty string means the digest could
 * not be set up or a NullPointerException occurred. I/O failures reach the caller as IOException.
 */
package com.duowan.makefriends.framework.util;

import com.duowan.makefriends.framework.slog.SLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public class MD5FileUtil {
    protected static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static String getFileMd5(File file) throws IOException {
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            SLog.error("MD5FileUtil", "md5 MessageDigest.getInstance error");
            return "";
        }

        byte[] read_buffer = new byte[8196];
        if (null == md) {
            return "";
        }
        DigestInputStream dis = null;

        try {
            dis = new DigestInputStream(new FileInputStream(file), md);

            // Reading alone updates the digest and the buffer content is discarded; the loop ends
            // at end of file, when read returns -1.
            while (dis.read(read_buffer) > 0) {
                continue;
            }

            md = dis.getMessageDigest();
            if(null == md) {
                return "";
            }

            byte[] digest = md.digest();
            if(null == digest) {
                return "";
            }

            return MD5FileUtil.toHexString(digest);

        } catch (NullPointerException e) {
            return "";
        } finally {
            if (null != dis) {
                SLog.debug("MD5FileUtil", "getFileMD5String dis.close");
                dis.close();
            }
        }
    }

    public static String getFileMd5(String path) throws IOException {
        File f = new File(path);
        return getFileMd5(f);
    }

    private static String toHexString(byte[] b) {
        return toHexString(b, 0, b.length);
    }

    private static String toHexString(byte[] b, int offset, int length) {
        StringBuffer s = new StringBuffer(length * 2);
        int end = offset + length;

        for (int i = offset; i < end; i++) {
            MD5FileUtil.appendHex(b[i], s);
        }

        return s.toString();
    }

    private static void appendHex(byte b, StringBuffer sb) {
        // Masking stops sign extension: byte 0xA7 is -89, yet (b & 0xf0) >> 4 is 10, giving 'a',
        // and b & 0xf is 7, giving '7'.
        char h = HEX_DIGITS[(b & 0xf0) >> 4];
        char l = HEX_DIGITS[b & 0xf];
        sb.append(h).append(l);
    }
}
