package com.duowan.makefriends.framework.util;

import com.duowan.makefriends.framework.slog.SLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * File helpers of the framework.
 */
public class FileUtils {

    private FileUtils() {
    }

    /** Writes the text as UTF-8 to the file, replacing it; false when it cannot be written. */
    public static boolean writeStringToFile(String content, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            SLog.error("FileUtils", "write %s failed", e, path);
            return false;
        }
    }
}
