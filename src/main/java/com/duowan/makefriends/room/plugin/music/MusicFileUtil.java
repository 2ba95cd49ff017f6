/*
 * Builds music paths under the app's private files folder, creating folders as needed, and wraps
 * the small file steps the music code uses: checking, deleting, moving and writing text. All paths
 * are handled as strings.
 */
package com.duowan.makefriends.room.plugin.music;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.BasicFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Where the room's music lives on disk: downloaded songs (&lt;music dir&gt;/&lt;songId&gt;.mp3), their
 * partial downloads (&lt;music dir&gt;/cache/...) and the saved play lists; and the app's temp folder.
 */
public class MusicFileUtil {

    private static final String TAG = "MusicFileUtil";

    /** A folder in the app's cache for files that are written, sent and then cleared. */
    public static final String TEMP_DIR = new File(AppContext.INSTANCE.getApplicationContext().getCacheDir(), "temp").getPath();

    public static String getMusicDir() {
        File dir = new File(AppContext.INSTANCE.getApplicationContext().getFilesDir(), "music");
        // mkdirs runs on every call so the folder exists before use. Its result is ignored, and a
        // folder that already exists is fine.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The file of a downloaded song; temp gives the file it is downloaded into. */
    public static String getSongPath(long songId, boolean temp) {
        // Song 42 gives <music dir>/42.mp3, or <music dir>/42.tmp for the download file; both are
        // in the same folder, so moving one onto the other is a rename.
        return getMusicDir() + File.separator + songId + (temp ? ".tmp" : ".mp3");
    }

    /** The partial download of a song, under its cache name; online ones are kept apart. */
    public static String getCacheFilePath(boolean online, long songId, String cacheName) {
        File dir = new File(getMusicDir(), online ? "cache" : "localcache");
        dir.mkdirs();
        // Song 42 with cache name "a.mp3" gives <music dir>/cache/42_a.mp3, or the same name under
        // localcache when online is false.
        return new File(dir, songId + "_" + cacheName).getAbsolutePath();
    }

    /** The name a song file has in the cache: its own file name. */
    public static String toCacheName(String path) {
        return new File(path).getName();
    }

    public static boolean exists(String path) {
        return BasicFileUtils.isFileExists(path);
    }

    public static File toFile(String path) {
        return new File(path);
    }

    public static boolean delete(File file) {
        // Returns false for null, a missing file or a failed delete, so a false result alone does
        // not say which happened.
        return file != null && file.exists() && file.delete();
    }

    public static boolean deleteFile(String path) {
        // A null or empty path gives false without touching the disk.
        return path != null && !path.isEmpty() && delete(new File(path));
    }

    public static boolean moveFile(String from, String to) {
        File target = new File(to);
        // getParentFile is null for a bare file name, so the target has to be a path that includes
        // a folder.
        target.getParentFile().mkdirs();
        // Any existing target is deleted first, since File.renameTo may fail onto an existing
        // file. The result is the rename's own, so a move between filesystems can return false.
        delete(target);
        return new File(from).renameTo(target);
    }

    /** Writes text into a file of the music dir. */
    public static void saveString(String name, String text) {
        Writer writer = null;
        try {
            // Overwrites any file of that name in the music folder and encodes the text as UTF-8.
            writer = new OutputStreamWriter(new FileOutputStream(new File(getMusicDir(), name)), "UTF-8");
            writer.write(text);
        } catch (IOException e) {
            // A failed write is logged and swallowed, so the caller cannot tell that the save
            // failed; errors on close are ignored too.
            SLog.error(TAG, "saveString " + name + " " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
