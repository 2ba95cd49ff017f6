package com.yy.platform.baseservice.utils;

import android.content.Context;

/**
 * Stand-in for the service SDK's library loader (missing piece): loads a native library of the
 * app; false when it is not there.
 */
public class LoadLibraryUtils {
    public static boolean loadLibrary(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
