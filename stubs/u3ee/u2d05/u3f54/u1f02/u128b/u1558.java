/*
 * Stand-in for a callee of the maker's patch SDK (not served), by the names DefaultPatchCallback
 * uses: it removes the installed patch and ends the process, which the caller's alarm restarts.
 */
package u3ee.u2d05.u3f54.u1f02.u128b;

import android.content.Context;
import android.os.Process;

import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

public class u1558 {

    private final Context context;

    private u1558(Context context) {
        this.context = context;
    }

    public static u1558 㗷(Context context) {
        return new u1558(context);
    }

    public void Ⱈ() {
        SharePatchFileUtil.deleteDir(SharePatchFileUtil.getPatchDirectory(context));
        Process.killProcess(Process.myPid());
    }
}
