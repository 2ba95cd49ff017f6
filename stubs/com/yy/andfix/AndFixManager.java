/*
 * Stand-in for the maker's hot-patch engine (com.yy.andfix, not served). The real engine replaces
 * method bodies natively; no such engine runs on this host, so fix() records which patch classes
 * were asked for and replaces nothing.
 */
package com.yy.andfix;

import android.content.Context;

import com.yy.andfix.util.FileUtil;
import com.yy.andfix.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AndFixManager {

    private static final String TAG = "AndFixManager";
    private static final List<String> fixedClasses = new ArrayList<String>();

    private final File optDir;

    public AndFixManager(Context context) {
        optDir = new File(context.getFilesDir(), "apatch_opt");
    }

    public void fix(File patchFile, ClassLoader classLoader, List<String> classes) {
        LogUtil.i(TAG, "fix " + patchFile.getName() + " classes " + classes);
        synchronized (fixedClasses) {
            fixedClasses.addAll(classes);
        }
    }

    /** The classes fix() was asked to patch in this process. */
    public static List<String> getFixedClasses() {
        synchronized (fixedClasses) {
            return new ArrayList<String>(fixedClasses);
        }
    }

    public void removeOptFile(File patchFile) {
        FileUtil.deleteFile(new File(optDir, patchFile.getName()));
    }
}
