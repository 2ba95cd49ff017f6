// Stand-in for the IM cloud SDK's file helpers (the maker's IM SDK, not available): the SDK's
// root folder is the IM data folder beside its database (IMModuleInitData), else the temp folder.
package com.dalremex.utils;

import android.content.Context;

import com.im.base.IMModuleInitData;

import java.io.File;

public class BasicFileUtils {

    public static String getRootDir() {
        Context ctx = IMModuleInitData.getInstance().getContext();
        File dir = ctx != null ? ctx.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(dir, "imcloudsdk").getAbsolutePath();
    }

    public static boolean isFileExisted(String path) {
        return path != null && new File(path).isFile();
    }

    /** The extension with its dot (".jpg"), or "" when the name has none. */
    public static String getFileExt(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
