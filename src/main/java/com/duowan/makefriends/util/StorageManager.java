/*
 * Handles the app's storage. It chooses an external or internal cache root, and it creates folders
 * under the external storage root: an emotion tree and an effect tree, each with zip and unzip
 * subfolders. It also offers small file helpers and relays SD-card mount changes to listeners. For
 * mount changes, registerRecevier creates the receiver, the weakly held listener list and a
 * Handler. ExternalStorageStateReceiver.onReceive then calls notifyChanged, which posts each live
 * listener's callback to that Handler. Listeners can be added only after registerRecevier, and
 * unRegisterReceiver drops them. The String folder getters create their directory on every call
 * and return its path whether or not creation succeeded.
 */
package com.duowan.makefriends.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;

import com.duowan.makefriends.common.log.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class StorageManager {

    private static final String TAG = "StorageManager";

    /**
     * These media directory names, suffixes and prefix are shared with callers; inside this class
     * only MESSAGE_PREFIX is used, by the file-name generators.
     */
    public static final String PICTURE_DIR = "image";

    public static final String PICTURE_SUFFIX = ".jpg";

    public static final String RECEIVED_PICTURE_DIR = "r_image";


    public static final String RECEIVED_PICTURE_THUMB_DIR = "r_image_thumb";
    public static final String VIDEO_DIR = "video";

    public static final String VIDEO_SUFFIX = ".mp4";

    public static final String RECEIVED_VIDEO_DIR = "r_video";

    public static final String VOICE_DIR = "voice";

    public static final String VOICE_SUFFIX = ".amr";

    public static final String RECEIVED_VOICE_DIR = "r_voice";

    public static final String MESSAGE_PREFIX = "msg_";

    /**
     * Top-level folder under the external storage root; every String folder getter below starts
     * from it.
     */
    public static final String PACKAGE_MAKEFRIENDS = "yyxunhuan";
    /**
     * Non-null only between registerRecevier and unRegisterReceiver, so it serves as the
     * registration flag.
     */
    private static BroadcastReceiver mReceiver;
    /**
     * Weak references keep a registered listener from holding its owner alive; entries cleared by
     * garbage collection stay in the list and are skipped when notifying.
     */
    private static List<WeakReference<ExternalStorageStateListener>>
            mListeners;
    /**
     * Created in registerRecevier with the calling thread's looper, so listener callbacks run on
     * the thread that registered.
     */
    private static Handler mUIHandler;

    public static interface ExternalStorageStateListener {

        /**
         * 当外部SD卡状态发生变化时
         *
         * @param mounted 存储卡是否装载上了
         */
        void onExternalStorageStateChanged(boolean mounted);
    }


    private static final String PACKAGE_EMOTION = "emotion";
    private static final String NOMEDIA_EXTENTION = ".nomedia";

    /**
     * The result reflects the final state, not the mkdirs return value: an existing directory
     * gives true, and a plain file already at the path gives false.
     */
    public static boolean makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.exists() && dir.isDirectory();
    }

    /**
     * An existing directory at the path gives false; createNewFile can throw IOException, for
     * example when the parent folder does not exist.
     */
    public static boolean createFile(File file) throws IOException {
        if (!file.exists()) {
            file.createNewFile();
        }
        return file.exists() && file.isFile();
    }

    /**
     * Removes only plain files; a directory at the path is left alone, and a failed delete is not
     * reported.
     */
    public static void deleteFile(File file) {
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Recursively deletes every file beneath a directory; the directories themselves are not
     * removed, so an emptied tree remains.
     */
    public static void deleteFileOrDir(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (File f : files) {
                    deleteFileOrDir(f);
                }
            }
        }
    }

    /**
     * Leaves an empty file at the path by deleting any existing file and creating a new one;
     * returns false when a directory occupies the path.
     */
    public static boolean deleteAndCreateNewFile(File file) throws IOException {
        deleteFile(file);
        return createFile(file);
    }

    /**
     * Copies src to dest in 8 KB chunks after replacing dest with an empty file. Returns true once
     * the copy loop finishes, even if closing fails afterwards, and false when the source is
     * absent or a read or write throws. A failure to recreate dest is only logged, and the copy
     * still runs if dest exists.
     */
    public static boolean copyFile(String src, String dest) {
        File srcFile = new File(src);
        if (srcFile.exists() || srcFile.isFile()) {
            File destFile = new File(dest);
            try {
                StorageManager.deleteAndCreateNewFile(destFile);
            } catch (IOException ex) {
                MLog.error(TAG, "->copyFile " + ex);
            }

            if (destFile.exists() || destFile.isFile()) {
                FileInputStream srcIn = null;
                FileOutputStream destOut = null;
                try {
                    srcIn = new FileInputStream(srcFile);
                    destOut = new FileOutputStream(destFile);

                    byte[] buf = new byte[8192];
                    int len;
                    // read returns -1 at end of stream, and each pass writes only the len bytes
                    // actually read, so a 20000-byte file goes out as 8192 + 8192 + 3616.
                    while ((len = srcIn.read(buf)) != -1) {
                        destOut.write(buf, 0, len);
                    }
                    return true;
                } catch (Exception ex) {
                    MLog.error(TAG, "->copyFile " + ex);
                } finally {
                    try {
                        srcIn.close();
                        destOut.close();
                    } catch (Exception ex) {
                        MLog.error(TAG, "->copyFile close " + ex);
                    }
                }
            }
        }
        return false;
    }

    /**
     * A zero-length file counts as missing, so an empty placeholder reports false; a null path
     * also gives false.
     */
    public static boolean isFileExist(String filePath) {
        boolean isFileExist = false;
        if (filePath != null) {
            File picFile = new File(filePath);
            if (picFile.exists() && picFile.isFile() && picFile.length() > 0) {
                isFileExist = true;
            }
        }
        return isFileExist;
    }

    /**
     * 优先使用外部存储,获取程序的私有根目录
     *
     * @return File
     */
    public static File getRootDirectory(Context context) {
        // Uses the external app cache when storage is mounted, otherwise the internal cache;
        // getExternalCacheDir can still return null, and getMediaDirectory checks for that.
        return isSDCardExist() ? context.getExternalCacheDir() : context
                .getCacheDir();
    }

    /**
     * 获取根目录下的媒体子目录
     *
     * @param sub 子目录名
     * @return File
     */
    public static File getMediaDirectory(Context context, String sub) {
        File userDir = getRootDirectory(context);
        File media = null;
        // The assignment inside the condition builds the subfolder only when a root exists; null
        // comes back if there is no root or the folder cannot be made.
        if (userDir == null || !makeDir(media = new File(userDir, sub))) {
            return null;
        }
        return media;
    }

    /**
     * 生成上传文件名称
     *
     * @param suffix
     * @return String
     */
    public static String genUploadFileName(String suffix) {
        // The name is based on a timestamp: suffix ".jpg" at 1700000000000 ms gives
        // msg_1700000000000.jpg, and two calls in the same millisecond give the same name.
        return MESSAGE_PREFIX + System.currentTimeMillis() + suffix;
    }

    /**
     * 依据url生成下载文件名称
     *
     * @param url
     * @param suffix
     * @return String
     */
    public static String genDownloadFileNameByUrl(String url, String suffix) {
        // Built from Md5.hash of the URL, so the name depends only on the URL and the suffix, with
        // the same prefix as upload names.
        return MESSAGE_PREFIX + Md5.hash(url) + suffix;
    }

    public static String innerCacheFolder(Context context) {
        return context.getCacheDir().getPath();
    }

    public static String innerFileFolder(Context context) {
        // Returns the internal cache path, the same as innerCacheFolder.
        return context.getCacheDir().getPath();
    }

    /**
     * Only the fully mounted state counts; a read-only mount reports false.
     */
    public static boolean isSDCardExist() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static String sdcardRoot() {
        return Environment.getExternalStorageDirectory().toString();
    }

    /**
     * Its only effect is creating the app folder under the external storage root.
     */
    public static void init() {
        getAppFolder();
    }

    public static String getAppFolder() {
        // Placed under the public external storage root rather than an app cache directory,
        // whatever the current mount state.
        File dir = new File(sdcardRoot() + File.separator + PACKAGE_MAKEFRIENDS + File.separator);
        makeDir(dir);
        return dir.getPath();
    }

    public static String getEmotionZipFolder() {
        // Each call goes through getEmotionFolder, so requesting the zip folder also creates the
        // emotion folder and its .nomedia marker.
        File dir = new File(getEmotionFolder() + File.separator + "zip" + File.separator);
        makeDir(dir);
        return dir.getPath();
    }

    /**
     * Nested under the unzip folder, so name "pack1" gives <storage
     * root>/yyxunhuan/emotion/unzip/pack1.
     */
    public static String getEmotionUnzipFolder(String name) {
        File dir = new File(getEmotionUnzipFolder() + File.separator + name + File.separator);
        makeDir(dir);
        return dir.getPath();
    }

    public static String getEmotionUnzipFolder() {
        File dir = new File(getEmotionFolder() + File.separator + "unzip" + File.separator);
        makeDir(dir);
        return dir.getPath();
    }

    public static String getEmotionFolder() {
        File dir = new File(sdcardRoot() + File.separator + PACKAGE_MAKEFRIENDS + File.separator + PACKAGE_EMOTION + File.separator);
        makeDir(dir);
        try {
            // The .nomedia file tells the Android media scanner to skip this folder; createNewFile
            // returns false without throwing when the file already exists, so repeating it on
            // every call changes nothing.
            File file = new File(dir, NOMEDIA_EXTENTION);
            file.createNewFile();
        } catch (IOException e) {
            MLog.error(TAG, "getEmotionFolder " + e.getMessage());
        }
        return dir.getPath();
    }

    /**
     * Chooses the emotion folder when storage is mounted, otherwise the internal cache; the
     * returned File is only a path, and nothing is created for it.
     */
    public File getEmotionFile(Context context, String fileName) {
        String sdcardState = Environment.getExternalStorageState();
        File tmpFile = null;
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            tmpFile = new File(getEmotionFolder(), fileName);
        } else {
            tmpFile = new File(innerCacheFolder(context), fileName);
        }
        return tmpFile;
    }

    public static final class ExternalStorageStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Notifies only for the four media actions and only when the current state is mounted
            // or unmounted; a removal that leaves the state as removed or bad-removal sends
            // nothing.
            String state = Environment.getExternalStorageState();
            String action = intent.getAction();
            MLog.debug("", "Media state changed: " + state);
            if (Intent.ACTION_MEDIA_MOUNTED.equals(action)
                    || Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
                    || Intent.ACTION_MEDIA_REMOVED.equals(action)
                    || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
                if (Environment.MEDIA_MOUNTED.equals(state)
                        || Environment.MEDIA_UNMOUNTED.equals(state)) {
                    // Recomputed from the same state, so mounted is true only for MEDIA_MOUNTED.
                    boolean mounted = StorageManager.isSDCardExist();
                    notifyChanged(mounted);
                }
            }
        }
    }

    public static void registerRecevier(Context context) {
        // Repeated registration does nothing; the listener list and Handler are created only here,
        // so listeners added before this call are ignored.
        if (mReceiver == null) {
            mReceiver = new ExternalStorageStateReceiver();
            IntentFilter localIntentFilter = new IntentFilter();
            // The highest priority puts this receiver first when these broadcasts are delivered in
            // order.
            localIntentFilter.setPriority(Integer.MAX_VALUE);
            localIntentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            localIntentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            localIntentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
            localIntentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            // Media broadcasts carry a file: URI for the volume, and a filter without a data
            // scheme would match none of them.
            localIntentFilter.addDataScheme("file");
            context.registerReceiver(mReceiver, localIntentFilter);
            mListeners = new ArrayList<WeakReference<ExternalStorageStateListener>>();
            mUIHandler = new Handler();
        }
    }

    public static void unRegisterReceiver(Context context) {
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
            // Clearing each reference and then nulling the list makes later add and remove calls
            // return early until the next registration.
            for (WeakReference<ExternalStorageStateListener> ref : mListeners) {
                ref.clear();
            }
            mListeners.clear();
            mListeners = null;
        }
    }

    public static void addExternalStorageStateListener(ExternalStorageStateListener listener) {
        if (mListeners == null) {
            return;
        }
        synchronized (mListeners) {
            if (listener == null || mListeners == null) {
                return;
            }
            // Duplicates are checked by equals against live referents, so a listener added twice
            // is stored once.
            for (WeakReference<ExternalStorageStateListener> ref : mListeners) {
                if (listener.equals(ref.get())) {
                    return;
                }
            }
            WeakReference<ExternalStorageStateListener> ref = new WeakReference<ExternalStorageStateListener>(listener);
            mListeners.add(ref);
        }
    }

    public static void removeExternalStorageStateListener(ExternalStorageStateListener listener) {
        if (mListeners == null) {
            return;
        }
        synchronized (mListeners) {
            if (listener == null || mListeners == null) {
                return;
            }
            // Removes the first match and returns at once, so the loop never continues over a list
            // it has just modified.
            for (WeakReference<ExternalStorageStateListener> ref : mListeners) {
                if (listener.equals(ref.get())) {
                    ref.clear();
                    mListeners.remove(ref);
                    return;
                }
            }
        }
    }

    private static void notifyChanged(final boolean mounted) {

        // Runs on the broadcast thread; each callback is posted to mUIHandler, so listener code
        // runs later on the registering thread and never under this lock.
        synchronized (mListeners) {

            for (WeakReference<ExternalStorageStateListener> ref : mListeners) {
                // References cleared by garbage collection yield null here and are skipped but
                // stay in the list.
                final ExternalStorageStateListener listener = ref.get();
                if (listener != null) {
                    mUIHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            listener.onExternalStorageStateChanged(mounted);
                        }
                    });
                }
            }
        }
    }

    /**
     * Performs the same mounted check as isSDCardExist.
     */
    public static boolean isExternalStorageExists() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }
    ////////////////////////////////////////////////////  effect

    public static String getEffectZipFolder() {
        // The effect folders follow the emotion layout under <storage root>/yyxunhuan/effect, with
        // zip and unzip/<name> subfolders, but no .nomedia marker is written.
        File dir = new File(getEffectFolder() + File.separator + "zip" + File.separator);
        makeDir(dir);
        return dir.getPath();
    }

    public static String getEffectUnzipFolder(String name) {
        File dir = new File(getEffectUnzipFolder() + File.separator + name + File.separator);
        makeDir(dir);
        return dir.getPath();
    }

    public static String getEffectUnzipFolder() {
        File dir = new File(getEffectFolder() + File.separator + "unzip" + File.separator);
        makeDir(dir);
        return dir.getPath();
    }

    public static String getEffectFolder() {
        // Each call rebuilds the path and calls makeDir; File drops the trailing separator, so the
        // returned path does not end in one.
        File dir = new File(sdcardRoot() + File.separator + PACKAGE_MAKEFRIENDS + File.separator + "effect" + File.separator);
        makeDir(dir);
        return dir.getPath();
    }

}
