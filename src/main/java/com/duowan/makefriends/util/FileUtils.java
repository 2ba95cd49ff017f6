/*
 * Deletes a file by path and counts a file that is already absent as deleted.
 */
package com.duowan.makefriends.util;

import java.io.File;

/**
 * File helpers of the screens that keep temporary files.
 */
public class FileUtils {

    private FileUtils() {
    }

    /** Deletes the file at the path; true when it is gone. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // delete is tried only when something exists at the path. A directory goes only when it is
        // empty, since File.delete leaves non-empty ones.
        return !file.exists() || file.delete();
    }
}
