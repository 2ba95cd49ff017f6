// Stand-in for an obfuscated class of the maker's file utility library (com.yy.a): the file
// helpers UploadLog and HttpTaskMgr call (find, create, zip, check and delete a file).
package com.yy.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class d {
    /** The existing file path/name, or null. */
    public static File a(String path, String name) {
        File file = new File(path, name);
        return file.isFile() ? file : null;
    }

    /** A new empty file path/name (an old one is replaced), or null if it can't be made. */
    public static File b(String path, String name) {
        try {
            File file = new File(path, name);
            file.getParentFile().mkdirs();
            file.delete();
            return file.createNewFile() ? file : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Zips srcPath/srcName into zipPath/zipName. */
    public static void a(String srcPath, String srcName, String zipPath, String zipName) {
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(zipPath, zipName)));
            out.putNextEntry(new ZipEntry(srcName));
            FileInputStream in = new FileInputStream(new File(srcPath, srcName));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.closeEntry();
            out.close();
        } catch (Exception e) {
            new File(zipPath, zipName).delete();
        }
    }

    public static boolean a(String filePath) {
        return new File(filePath).exists();
    }

    /** Deletes path/name. */
    public static void c(String path, String name) {
        new File(path, name).delete();
    }
}
