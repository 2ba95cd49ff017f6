/*
 * Returns two folder paths as strings: the cache folder comes from the application context, and
 * the debug folder is the IAppDirApi hub's root with "debug" appended after the platform
 * separator. Each call looks the path up again; nothing is cached.
 */
package com.duowan.makefriends.common.appdir;

import com.duowan.makefriends.common.appdir.api.IAppDirApi;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.moduletransfer.Transfer;

import java.io.File;

/**
 * Folder paths for caches and debug dumps: the cache is the app's cache directory, the debug folder
 * is "debug" in the app's root folder on external storage.
 */
public class StoragePaths {

    public static String getCacheDir() {
        return AppContext.INSTANCE.getApplicationContext().getCacheDir().getPath();
    }

    public static String getDebugDir() {
        return Transfer.getHub(IAppDirApi.class).getRootDir() + File.separator + "debug";
    }
}
