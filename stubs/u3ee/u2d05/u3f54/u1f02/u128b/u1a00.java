/*
 * Stand-in for a callee of the maker's patch SDK (not served), by the name DefaultPatchCallback
 * uses: it takes a received patch file into the patch directory, where the next start's loader
 * would find it and a rollback deletes it.
 */
package u3ee.u2d05.u3f54.u1f02.u128b;

import android.content.Context;

import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.yy.sdk.patch.util.FileUtils;
import com.yy.sdk.patch.util.PatchLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class u1a00 {

    private static final String TAG = "patchsdk.install";
    public static final String PREFS = "patch_sdk";
    public static final String KEY_RECEIVED = "received_patch";

    public static boolean 㹺(Context context, String patchPath) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_RECEIVED, patchPath).apply();
        File patch = new File(patchPath);
        File dir = SharePatchFileUtil.getPatchDirectory(context);
        if (!patch.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            PatchLogger.error(TAG, "no patch file at " + patchPath);
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(patch);
            out = new FileOutputStream(new File(dir, patch.getName()));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            PatchLogger.info(TAG, "patch " + patchPath + " installed into " + dir);
            return true;
        } catch (IOException e) {
            PatchLogger.error(TAG, "install patch failed: " + e.getMessage());
            return false;
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
        }
    }
}
