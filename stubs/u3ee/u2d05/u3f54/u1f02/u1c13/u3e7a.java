/*
 * Stand-in for a callee of the maker's patch SDK (not served), by the names DefaultPatchCallback
 * uses: a retry installs the last received patch again, when its file is still there.
 */
package u3ee.u2d05.u3f54.u1f02.u1c13;

import android.content.Context;

import u3ee.u2d05.u3f54.u1f02.u128b.u1a00;

import java.io.File;

public class u3e7a {

    private final Context context;

    private u3e7a(Context context) {
        this.context = context;
    }

    public static u3e7a 㹺(Context context) {
        return new u3e7a(context);
    }

    public boolean ኋ() {
        String path = context.getSharedPreferences(u1a00.PREFS, Context.MODE_PRIVATE).getString(u1a00.KEY_RECEIVED, null);
        return path != null && new File(path).isFile() && u1a00.㹺(context, path);
    }
}
