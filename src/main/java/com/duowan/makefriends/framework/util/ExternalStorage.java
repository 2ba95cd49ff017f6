/*
 * Tracks whether external storage can be read and written, and resolves relative paths to files
 * under either the external storage root or the app cache directory. One lazily created instance
 * is shared through getInstance. Its flags start false and change only in updateState, which the
 * package's storage receiver calls on each broadcast.
 */
package com.duowan.makefriends.framework.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class ExternalStorage {

    private boolean readable = false;

    private boolean writable = false;

    private ExternalStorage() {
    }

    public static final ExternalStorage getInstance() {
        return SingletonHolder.instance;
    }

    public File getFile(Context context, String path) {
        String rootPath = null;

        // The cache directory is chosen only when storage is unavailable and also removable;
        // unavailable but non-removable storage still yields the external root.
        if (!isAvailable() && isExternalRemovable()) {
            // 外部存储不可用
            rootPath = context.getCacheDir().getPath();
        } else {
            rootPath = getExternalRoot().getPath();
        }

        // path is joined with the platform separator, so root /sdcard and "a/b.txt" give
        // /sdcard/a/b.txt.
        String filePath = rootPath + File.separator + path;

        return new File(filePath);
    }

    public boolean isAvailable() {
        return readable && writable;
    }

    private static boolean isExternalRemovable() {
        // Below API 9 the platform check is not called, so storage counts as removable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }

    private File getExternalRoot() {
        return new File(Environment.getExternalStorageDirectory().getPath());
    }

    private static class SingletonHolder {
        private static final ExternalStorage instance = new ExternalStorage();
    }

    final void updateState() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            writable = true;
            readable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            readable = true;
            writable = false;
        } else {
            writable = false;
            readable = false;
        }
    }
}
