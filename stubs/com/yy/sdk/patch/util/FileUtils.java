/*
 * Stand-in for the maker's patch SDK file helper (com.yy.sdk, not served): the patch directory is
 * the one the patch loader uses.
 */
package com.yy.sdk.patch.util;

import android.content.Context;

import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static File getPatchDirectory(Context context) {
        return SharePatchFileUtil.getPatchDirectory(context);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
