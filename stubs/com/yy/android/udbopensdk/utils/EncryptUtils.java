package com.yy.android.udbopensdk.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the UDB open SDK's field cipher (missing piece), used for the account DB and the
 * accounts shared between apps. AES keyed by the seed, hex text out; deterministic, because the DB
 * looks rows up by the encrypted name. Returns "" when the text cannot be processed.
 */
public class EncryptUtils {
    public static String encrypt(String seed, String clear) {
        if (clear == null) {
            return "";
        }
        try {
            return CommonUtils.bytes2HexString(cipher(Cipher.ENCRYPT_MODE, seed).doFinal(clear.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String seed, String encrypted) {
        if (encrypted == null || encrypted.length() % 2 != 0) {
            return "";
        }
        try {
            byte[] data = new byte[encrypted.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(encrypted.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, seed).doFinal(data), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String seed) throws Exception {
        byte[] key = new byte[16];
        System.arraycopy(MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8")), 0, key, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }
}
