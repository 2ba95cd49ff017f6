package com.duowan.makefriends.misc.utils;

import com.duowan.makefriends.framework.context.AppContext;

import java.io.File;

/**
 * The app's cache folders (what clearing the cache empties).
 */
public class DataClearManager {

    /** Recorded voice clips, ending with a separator. */
    public static String voiceCacheDir = AppContext.INSTANCE.getApplicationContext().getCacheDir()
            + File.separator + "voice" + File.separator;
}
