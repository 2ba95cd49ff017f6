/*
 * Writes a string to a file, first creating missing parent folders and throwing IOException if
 * they cannot be made.
 */
package com.duowan.makefriends.framework.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * File helpers.
 */
public class FileUtils {

    /** Writes the text as UTF-8 to the path, creating its folder; the file is replaced. */
    public static void writeStringToFile(String content, String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        // A path with no folder part has no parent and is written relative to the working
        // directory.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can not create " + dir);
        }
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            writer.write(content);
        } finally {
            writer.close();
        }
    }
}
