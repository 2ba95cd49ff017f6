/*
 * Holds the app's folder under the external storage root and its log subfolder as a single
 * instance created on first getInstance call through the holder class. Both paths are built once
 * in the constructor, which only builds paths and creates no directory on disk.
 */
package com.duowan.makefriends;

import android.os.Environment;

import java.io.File;

public class MakeFriendsDirectory {
    private static final String APP_EXT_DIR_NAME = "yyxunhuan";

    private File mExternalDir;
    private File mLogDir;

    public static final MakeFriendsDirectory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private MakeFriendsDirectory() {
        mExternalDir = new File(Environment.getExternalStorageDirectory(), APP_EXT_DIR_NAME);
        // java.io.File resolves a child with a leading slash against the parent, so this is the
        // log folder inside the app folder.
        mLogDir = new File(mExternalDir, "/log");
    }

    public File getApplicationExternalDir() {
        return mExternalDir;
    }

    public File getLogDir() {
        return mLogDir;
    }

    public String getAppExtDirName() {
        return APP_EXT_DIR_NAME;
    }

    private static class SingletonHolder {
        private static final MakeFriendsDirectory INSTANCE = new MakeFriendsDirectory();
    }

}
