/*
 * Lays out the emotion resource folders under external storage and expands downloaded zip archives
 * into them. getEmotionFolder builds the root (yyxunhuan/emotion) and places a .nomedia file
 * there. getZipFolder and getUnzipFolder nest beneath that root, and getUnzipFolderByName nests
 * under the unzip folder; every one of these calls ensureDirectory, so each call recreates any
 * missing level. unzip reads an archive entry by entry and writes the files into a target
 * directory, skipping entries whose resolved path lies outside it; its failures are logged, not
 * thrown.
 */
package com.duowan.makefriends.singroom.emotion.helper;

import android.os.Environment;

import com.duowan.makefriends.framework.slog.SLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class EmotionFileHelper {

    private static final String TAG = EmotionFileHelper.class.getSimpleName();

    private EmotionFileHelper() {
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().toString();
    }

    /**
     * mkdirs' result is ignored, and the state is checked afterwards instead. So this returns true
     * when the folder already existed, and false when the path is a regular file or could not be
     * created.
     */
    public static boolean ensureDirectory(File directory) {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory.exists() && directory.isDirectory();
    }

    /**
     * Any exception ends extraction, gets logged and is swallowed, so the caller cannot tell
     * success from failure, and files written before the failure stay on disk.
     */
    static public void unzip(String zipfilename, String zipdir) {

        ZipInputStream in = null;
        BufferedOutputStream out = null;
        FileInputStream fis = null;
        FileOutputStream fout = null;
        // The target directory is created before the archive is opened, so top-level entries have
        // a parent to be written into.
        createDirectory(zipdir);
        try {
            SLog.debug("FileUtils", "start Unzipping " + zipdir);

            fis = new FileInputStream(zipfilename);//文件输入流
            in = new ZipInputStream(fis);//文件输入流定位到zip文件流中

            ZipEntry zipEntry;
            // One 8 KB buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            // 循环读取每一个zipEntry（也就是zip文件中每一条记录），然后对记录进行操作：新建文件，或读取文件
            while ((zipEntry = in.getNextEntry()) != null) {
                SLog.debug("FileUtils", "Unzipping " + zipEntry.getName());
                if (!zipEntry.isDirectory()) {

                    File file = new File(zipdir, zipEntry.getName());
                    // 跳过解压目标目录之外的条目
                    if (!file.getCanonicalPath().startsWith(new File(zipdir).getCanonicalPath() + File.separator)) {
                        continue;
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // FileOutputStream truncates an existing file, so re-extracting overwrites
                    // earlier content.
                    fout = new FileOutputStream(file);//建立文件输出流
                    out = new BufferedOutputStream(fout);//在当前文件夹位置中建立输出缓冲流

                    int len;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // and getNextEntry then moves to the next one.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    in.closeEntry();
                    out.close();
                    fout.close();
                } else {
                    createDirectory(new File(zipdir, zipEntry.getName()).getPath());
                }
            }
        } catch (Exception e) {
            SLog.debug("FileUtils", "unzip", e);
        } finally {
            SLog.debug("FileUtils", "end Unzipping " + zipdir);
            // These closes matter when an exception interrupts an entry. Streams from a finished
            // entry were already closed in the loop.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fout != null) {
                try {
                    fout.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void createDirectory(String directoryPath) {
        File dir = new File(directoryPath);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    /**
     * Only regular files are removed; missing paths and directories are left alone.
     */
    public static void deleteFile(File file) {
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    public static String getZipFolder() {
        File zipFolder = new File(getEmotionFolder() + File.separator + "zip" + File.separator);
        ensureDirectory(zipFolder);
        return zipFolder.getPath();
    }

    /**
     * EmotionUtil passes enname_emotionId here, so each emotion gets its own folder under unzip.
     */
    public static String getUnzipFolderByName(String enname) {
        File unzipFolder = new File(getUnzipFolder() + File.separator + enname + File.separator);
        ensureDirectory(unzipFolder);
        return unzipFolder.getPath();
    }

    public static String getUnzipFolder() {
        File unzipFolder = new File(getEmotionFolder() + File.separator + "unzip" + File.separator);
        ensureDirectory(unzipFolder);
        return unzipFolder.getPath();
    }

    public static String getEmotionFolder() {
        File emotionFolder =
                new File(getExternalStoragePath() + File.separator + "yyxunhuan" + File.separator + "emotion" + File.separator);
        ensureDirectory(emotionFolder);
        try {
            // createNewFile just returns false when .nomedia already exists. Android's media
            // scanner skips folders that hold this file.
            new File(emotionFolder, ".nomedia").createNewFile();
        } catch (IOException e) {
            // On failure the path is still returned; only the marker file is missing.
            SLog.e("StorageManager", "getEmotionFolder " + e.getMessage());
        }
        return emotionFolder.getPath();
    }

}
