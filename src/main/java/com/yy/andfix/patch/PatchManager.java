/*
 * Manages hot-fix patch files kept in an apatch folder under the app's files directory and applies
 * them to loaded classes. runPatch, guarded to run once, builds a manager whose init installs the
 * crash hook, screens local patches against persisted counters and applies them, then starts
 * PatchService. runPatchIsolated, reached from that service, preverifies patching with a bundled
 * asset, resets state on a version change and asks the download manager for new patches, which
 * come back through addPatch(String). The static flags abort and patchLoaded are shared by all
 * instances and stop a second load in a process.
 */
package com.yy.andfix.patch;

import android.content.Context;
import android.content.Intent;

import com.yy.andfix.AndFixManager;
import com.yy.andfix.preverify.ConcreteVerifier;
import com.yy.andfix.util.FileUtil;
import com.yy.andfix.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class PatchManager {
    private static final String TAG = "PatchManager";
    private final static String DIR = "apatch";
    private final static String SUFFIX = ".apatch";

    /**
     * A start that reads a stored fail count of 2 cleans the patches instead of loading; the count
     * rises before each load and returns to 0 only at the end of loadPatch(), so 2 means two
     * starts that never finished loading.
     */
    private final static int PATCH_MAX_FAIL_COUNT = 2;

    private final Context mContext;
    public int mAppId;
    public String mAppVersion;
    public String mMarket;
    public String mUid;

    private final AndFixManager mAndFixManager;

    private final File mPatchDir;
    /**
     * A concurrent sorted set, so patches are applied in the order given by Patch's own
     * comparison, and one that compares equal to a held patch is not added again.
     */
    private final SortedSet<Patch> mPatchs;
    /**
     * Since the constructor always puts the "*" key, the lookups in preverify and loadPatch(Patch)
     * always use the app's class loader.
     */
    private final Map<String, ClassLoader> mLoaders;

    private PatchDownloadManager patchDownloadManager;

    /**
     * Static and shared by every PatchManager, so dirs set through setCacheDirs before or after
     * a construction are kept.
     */
    private static List<String> cacheDirList = new ArrayList<String>();

    /**
     * The static started flag is set before any work, so only the first call does anything and a
     * call that fails is not retried. The service gets the same four values as extras and passes
     * them on to runPatchIsolated.
     */
    public static void runPatch(Context context, int appId, String appVersion, String market, String uid) {
        try {
            if (!started) {
                started = true;
                LogUtil.i(TAG, "run patch");
                PatchManager patchManager = new PatchManager(context, appId, appVersion, market, uid);
                patchManager.init(appVersion);
                Intent intent = new Intent(context, PatchService.class);
                intent.putExtra(PatchService.APP_ID_KEY, appId);
                intent.putExtra(PatchService.APP_VERSION_KEY, appVersion);
                intent.putExtra(PatchService.APP_MARKET_KEY, market);
                intent.putExtra(PatchService.APP_UID_KEY, uid);
                context.startService(intent);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Appends the given paths; a null array is ignored, and a path given twice is stored twice.
     */
    public static void setCacheDirs(String... dirs) {
        if (dirs != null) {
            for (String dir : dirs) {
                cacheDirList.add(dir);
            }
        }
    }

    /**
     * Deletes each registered path through FileUtil; the list itself is kept.
     */
    public void cleanCache() {
        if (cacheDirList != null && cacheDirList.size() > 0) {
            for (String dir : cacheDirList) {
                File file = new File(dir);
                FileUtil.deleteFile(file);
            }
        }
    }


    /**
     * Lets app code report a crash directly through the same once-only handling as the proxied
     * callback; it counts only if hook ran in this process, since otherwise the start time is 0.
     */
    public static void onAppCrash() {
        LogUtil.d(TAG, "onAppCrash");

        PatchHookCrash.onAppCrash();
    }



    /**
     * Order matters: preverify runs first and can kill the process, and initIsolated may wipe
     * patches on a version change before new ones are requested. The download check is skipped if
     * initPatchs set abort earlier in this process.
     */
    protected static void runPatchIsolated(Context context, int appId, String appVersion, String market, String uid) {
        try {
            LogUtil.i(TAG, "run patch");
            PatchManager patchManager = new PatchManager(context, appId, appVersion, market, uid);
            patchManager.preverify();
            patchManager.initIsolated(appVersion);
            patchManager.ckeckNewVerPatches(appId, appVersion, market, uid);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * A patch counts as applied while the stored patchID is above zero; cleanPatch resets it to 0
     * only after every file is deleted.
     */
    public static boolean isAppPatched(Context context) {
        return getPatchId(context) > 0;
    }

    /**
     * Initializes the preferences itself, so it also works from the crash hook before any other
     * setup.
     */
    public static int getPatchId(Context context) {
        PatchSharedPreferences.init(context);
        return PatchSharedPreferences.getInt("patchID");
    }

    private PatchManager(Context context, int appId, String appVersion, String market, String uid) {
        mContext = context;
        mAppId = appId;
        mAppVersion = appVersion;
        mMarket = market;
        mUid = uid;
        mAndFixManager = new AndFixManager(mContext);
        mPatchDir = new File(mContext.getFilesDir(), DIR);
        mPatchs = new ConcurrentSkipListSet<Patch>();
        mLoaders = new ConcurrentHashMap<String, ClassLoader>();
        mLoaders.put("*", mContext.getClassLoader());
        if (cacheDirList == null) {
            cacheDirList = new ArrayList<String>();
        }
        PatchSharedPreferences.init(context);
    }

    /**
     * Shared by every instance: abort is set when local patches are discarded and blocks loading
     * and downloading; patchLoaded is set after a load and blocks any further load.
     */
    private static boolean abort = false;
    private static boolean patchLoaded = false;

    /**
     * Loads only when the stored app version equals the current one, ignoring case. On a mismatch,
     * or when no version is stored, it returns without hooking and leaves cleanup and the version
     * update to initIsolated. Because the hook is installed before loadPatch, a crash while
     * patches are applied falls inside the ten-second window.
     */
    private void init(String appVersion) {
        if (!mPatchDir.exists() && !mPatchDir.mkdirs()) {
            LogUtil.e(TAG, "patch dir create error.");
            return;
        } else if (!mPatchDir.isDirectory()) {// 文件同名处理
            LogUtil.e(TAG, "patch dir is not a directory");
            // The file holding the folder's name is deleted, but this run still returns without
            // patches; a later run creates the folder.
            mPatchDir.delete();
            return;
        }

        String ver = PatchSharedPreferences.getString("appVersion");
        if (ver == null || !ver.equalsIgnoreCase(appVersion)) {
            return;
        }

        PatchHookCrash.hook(this, mContext);


        initPatchs();

        loadPatch();
    }

    /**
     * Guards runPatch only; PatchService has its own flag.
     */
    private static boolean started = false;

    /**
     * On a version change, or when no version is stored, it deletes all patch files and resets the
     * persisted state for the new version; when the version matches, it does nothing beyond the
     * directory check.
     */
    private void initIsolated(String appVersion) {
        if (!mPatchDir.exists() && !mPatchDir.mkdirs()) {
            LogUtil.e(TAG, "patch dir create error.");
            return;
        } else if (!mPatchDir.isDirectory()) {// 文件同名处理
            LogUtil.e(TAG, "patch dir is not a directory");
            mPatchDir.delete();
            return;
        }

        String ver = PatchSharedPreferences.getString("appVersion");
        if (ver == null || !ver.equalsIgnoreCase(appVersion)) {
            LogUtil.i(TAG, "app version changed, clean patch");
            cleanPatch();
            PatchSharedPreferences.putAsync("appVersion", appVersion);
            PatchSharedPreferences.putAsync("applySuccess", false);
            PatchSharedPreferences.putAsync("applyFailUpload", false);
            PatchSharedPreferences.putAsync("patchFailCount", 0);
            return;
        }
    }

    private void ckeckNewVerPatches(int appId, String appVersion, String market, String uid) {
        if (abort) {
            return;
        }
        patchDownloadManager = new PatchDownloadManager(mContext);
        patchDownloadManager.checkPatch(this, appId, appVersion, market, uid);
    }


    /**
     * Decides from persisted state whether local patches may load. A false applySuccess, as
     * written by initIsolated and set true only at the end of loadPatch(), discards all patches
     * and sets abort. Otherwise the fail count is checked: example, a stored 1 is rewritten as 2
     * and the files are queued; if that start dies before loading finishes, the next start reads 2
     * and cleans them. The failure statistic is uploaded at most once, guarded by applyFailUpload.
     */
    private void initPatchs() {
        LogUtil.i(TAG, "app version keeps, start init local patches");

        File[] files = mPatchDir.listFiles();

        int patchFailCount;
        // An empty or unlistable folder returns without touching any counter, so loadPatch then
        // finds no patches.
        if (files == null || files.length <= 0) {
            return;
        }

        boolean applySuccess = PatchSharedPreferences.getBoolean("applySuccess");
        if (!applySuccess) {
            abort = true;
            cleanPatch();
            PatchSharedPreferences.putAsync("patchFailCount", 0);
            boolean applyFailUpload = PatchSharedPreferences.getBoolean("applyFailUpload");
            if (!applyFailUpload) {
                PatchStatistic.uploadApplyFailStatistic(mAppId, mAppVersion, mMarket, mUid, PatchSharedPreferences.getInt("patchID"));
                PatchSharedPreferences.putAsync("applyFailUpload", true);
            }
            return;
        }

        patchFailCount = PatchSharedPreferences.getInt("patchFailCount");
        LogUtil.i(TAG, "patch load possible fail count: " + patchFailCount);

        if (patchFailCount > 0) {
            boolean applyFailUpload = PatchSharedPreferences.getBoolean("applyFailUpload");
            if (!applyFailUpload) {
                PatchStatistic.uploadApplyFailStatistic(mAppId, mAppVersion, mMarket, mUid, PatchSharedPreferences.getInt("patchID"));
                PatchSharedPreferences.putAsync("applyFailUpload", true);
            }
        }

        // The count is written before fixing, so a crash during the fix leaves the raised value
        // behind.
        if (patchFailCount >= PATCH_MAX_FAIL_COUNT) {
            abort = true;
            cleanPatch();
            PatchSharedPreferences.putAsync("patchFailCount", 0);
        } else {
            PatchSharedPreferences.putAsync("patchFailCount", patchFailCount + 1);
            for (File file : files) {
                addPatch(file);
            }
        }
    }

    /**
     * 检测是否能稳定运行
     */
    void preverify() {
        // Copies the bundled preverify.apatch asset into its own folder on first use and reuses
        // that copy later. It then applies the patch through the real fix path and runs
        // ConcreteVerifier. An Error while copying or parsing, or any Throwable during the fix or
        // the check, kills the process. An ordinary Exception while copying is only logged and
        // leaves patch null, so the remaining steps are skipped.
        Patch patch = null;
        InputStream is = null;
        FileOutputStream fout = null;
        Throwable error = null;
        try {
            File fileDir = new File(mContext.getFilesDir(), "apatch_preverify");
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }

            String filename = "preverify.apatch";
            File verifyFile = new File(fileDir, filename);
            if (!verifyFile.exists()) {
                is = mContext.getAssets().open(filename);
                fout = new FileOutputStream(verifyFile);
                int ch;
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((ch = is.read(buffer)) != -1) {
                    fout.write(buffer, 0, ch);
                }
                fout.flush();
            }
            patch = new Patch(verifyFile);
        } catch (Exception e) {
            LogUtil.e(TAG, "security init " + e);
        } catch (Throwable e) {
            error = e;
        } finally {
            // Each stream is closed on its own and close failures are ignored, so only the copy
            // itself decides the outcome.
            try {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                    }
                }
            } catch (Throwable e2) {

            }
        }

        if (error != null) {
            LogUtil.e(TAG, "preverify error: " + error);
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }

        if (null == patch) {
            return;
        }
        try {
            // Forces the verifier classes to load and initialize before the fix runs.
            Class.forName("com.yy.andfix.preverify.ConcreteVerifier");
            Class.forName("com.yy.andfix.preverify.BaseVerifier");
            Class.forName("com.yy.andfix.preverify.BaseVerifier$InnerBaseVerifier");
            Set<String> names = patch.getPatchNames();
            for (String name : names) {
                ClassLoader classLoader;
                if (mLoaders.containsKey("*")) {
                    classLoader = mContext.getClassLoader();
                } else {
                    classLoader = mLoaders.get(name);
                }
                if (null != classLoader) {
                    List<String> classes = patch.getClasses(name);
                    mAndFixManager.fix(patch.getFile(), classLoader, classes);
                }
            }

            ConcreteVerifier verifier = new ConcreteVerifier();
            verifier.verify();
        }catch (Throwable e){
            LogUtil.e(TAG, "preverify error: " + e);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Only names ending in .apatch are parsed; other files, or ones Patch cannot read, give null
     * and are not queued.
     */
    private Patch addPatch(File file) {

        Patch patch = null;
        if (file.getName().endsWith(SUFFIX)) {
            try {
                patch = new Patch(file);
                mPatchs.add(patch);
            } catch (IOException e) {
                LogUtil.e(TAG, "addPatch failed, ex: " + e);
            }
        }

        return patch;
    }

    /**
     * For each file, removes its optimized output through AndFixManager and then deletes the file.
     * The stored ID and counters are reset only when every delete succeeds, so isAppPatched stays
     * true while a file remains. mPatchs and applySuccess are left as they are.
     */
    public void cleanPatch() {
        File[] files = mPatchDir.listFiles();
        Boolean result = true;
        for (File file : files) {
            mAndFixManager.removeOptFile(file);
            if (!FileUtil.deleteFile(file)) {
                result = false;
                LogUtil.e(TAG, file.getName() + " delete error.");
            }
        }

        if (result) {
            PatchSharedPreferences.putAsync("patchID", 0);
            PatchSharedPreferences.putAsync("patchFailCount", 0);
            PatchSharedPreferences.putAsync("startUpCrash", 0);
        }
    }

    /**
     * Takes in a patch file from outside the folder. A missing source throws, and a file of the
     * same name already in the folder is treated as loaded and skipped. The copy is applied at
     * once only if nothing was loaded in this process and abort is clear; otherwise it waits for
     * the next start.
     */
    public void addPatch(String path) throws IOException {
        File src = new File(path);
        File dest = new File(mPatchDir, src.getName());
        if (!src.exists()) {
            throw new FileNotFoundException(path);
        } else if (dest.exists()) {
            LogUtil.e(TAG, "patch [" + path + "] has be loaded.");
            return;
        }

        FileUtil.copyFile(src, dest);// copy to patch's directory
        Patch patch = addPatch(dest);
        if (patch != null && !patchLoaded) {
            loadPatch(patch);
        }
    }

    /**
     * Applies every queued patch with the app's class loader, at most once per process, and not
     * when abort is set.
     */
    public void loadPatch() {
        if (abort || patchLoaded) {
            return;
        }

        if (mPatchs.size() == 0) {
            LogUtil.i(TAG, "patchdir has no local patch");
            return;
        }

        LogUtil.i(TAG, "start load local patches");

        // Always true, so the preload block always runs.
        boolean preload = true;
        if (preload) {
            // A comma-separated list of class names, each loaded and initialized before fixing;
            // one failure only logs and moves on. Example: "a.B,,c.D" splits into three entries,
            // and the empty middle one is skipped.
            String preloadClasses = PatchSharedPreferences.getString("preloadClasses");
            if (preloadClasses != null && preloadClasses.length() > 0) {
                try {
                    String[] classes = preloadClasses.split(",");
                    for (String className : classes

                            ) {
                        if (className != null && className.length() > 0) {
                            try {
                                LogUtil.i(TAG, "prload class " + className);
                                Class.forName(className);
                            } catch (Exception ex) {
                                LogUtil.e(TAG, "prload class " + className + " failed, ex: " + ex.getMessage());
                            } catch (Error error) {
                                LogUtil.e(TAG, "prload class " + className + " failed, ex: " + error.getMessage());
                            }

                        }
                    }
                } catch (Exception ex) {
                    LogUtil.e(TAG, "prload classes " + preloadClasses + " failed, ex: " + ex.getMessage());
                }
            }
        }

        for (Patch patch : mPatchs) {
            Set<String> names = patch.getPatchNames();

            for (String name : names) {
                List<String> classes = patch.getClasses(name);
                mAndFixManager.fix(patch.getFile(), mContext.getClassLoader(), classes);
            }
        }

        LogUtil.i(TAG, "load local patches success");

        // Always true here, since the empty case returned above. Resetting patchFailCount is what
        // lets initPatchs tell a finished load from a crash during loading. The success statistic
        // is sent only when applySuccess goes from false to true.
        if (mPatchs.size() > 0) {
            abort = false;
            patchLoaded = true;
            PatchSharedPreferences.putAsync("patchFailCount", 0);
            boolean applySuccess = PatchSharedPreferences.getBoolean("applySuccess");
            if (!applySuccess) {
                PatchSharedPreferences.putAsync("applySuccess", true);
                PatchStatistic.uploadApplySuccessStatistic(mAppId, mAppVersion, mMarket, mUid, PatchSharedPreferences.getInt("patchID"));
            }
        }
    }

    /**
     * Applies a single patch right after it is added. Unlike loadPatch(), it does not reset
     * patchFailCount or set applySuccess, but it does block any later load in this process.
     */
    private void loadPatch(Patch patch) {
        if (abort || patchLoaded) {
            return;
        }

        Set<String> names = patch.getPatchNames();
        for (String name : names) {
            ClassLoader classLoader;
            if (mLoaders.containsKey("*")) {
                classLoader = mContext.getClassLoader();
            } else {
                classLoader = mLoaders.get(name);
            }
            if (null != classLoader) {
                List<String> classes = patch.getClasses(name);
                mAndFixManager.fix(patch.getFile(), classLoader, classes);
            }
        }
        abort = false;
        patchLoaded = true;
    }

}
