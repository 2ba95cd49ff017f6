/*
 * Stand-in for Tinker's patch file helper (com.tencent.tinker:tinker-android-loader, not served):
 * where patches live in the app's data directory, and deleting them.
 */
package com.tencent.tinker.loader.shareutil;

import android.content.Context;

import java.io.File;

public class SharePatchFileUtil {

    public static File getPatchDirectory(Context context) {
        return new File(context.getApplicationInfo().dataDir, "tinker");
    }

    public static File getPatchTempDirectory(Context context) {
        return new File(context.getApplicationInfo().dataDir, "tinker_temp");
    }

    public static boolean deleteDir(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return file.delete();
    }
}
