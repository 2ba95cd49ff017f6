/*
 * Finds the app's file places. The fixed directory paths are computed once, when the class loads.
 * A cache file path is derived from a URL's MD5 hash, and further helpers turn a picture reference
 * into a local path and test whether a file exists. The static fields read the application context
 * at class load, so that context must be set up before the class is first touched.
 */
package com.duowan.makefriends.util;

import com.duowan.makefriends.framework.context.AppContext;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File places of the app: a URL's cache file is named by the URL's MD5 in the app's cache
 * directory ("http" folder).
 */
public class BasicFileUtils {

    /** The app's cache folder (downloads kept for a while, such as a third-party portrait). */
    public static final String cacheDir = AppContext.getApplicationContext().getCacheDir().getPath();

    /** Where recorded voice clips are kept until they are uploaded. */
    public static final String RECORD_DIR = new File(AppContext.getApplicationContext().getFilesDir(), "record").getPath();

    public static void createDir(String path) {
        // mkdirs also creates any missing parent folders.
        new File(path).mkdirs();
    }

    public static String getCachePath(String url) {
        File dir = new File(AppContext.getApplicationContext().getCacheDir(), "http");
        // Only the path is built here. The http folder itself is not created by this method.
        return new File(dir, md5(url)).getPath();
    }

    /**
     * The local file a picture reference points at: a plain or file:// path gives the path; a web
     * address gives null, since it is not on this device.
     */
    public static String getLocalPath(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            return path.substring("file://".length());
        }
        // Only http and https count as remote. Any other text falls through and is returned
        // unchanged as a path.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return null;
        }
        return path;
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // The sign argument 1 makes the digest a positive number, and %032x pads it with
            // leading zeros. A digest that starts with a zero byte therefore still gives 32 hex
            // digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
