package com.duowan.makefriends.util;

import com.duowan.makefriends.framework.context.AppContext;

import java.io.File;

/**
 * The app's file places for media it writes for a short while.
 */
public class MusicFileUtil {

    /** A folder in the app's cache for files that are written, sent and then cleared. */
    public static final String TEMP_DIR = new File(AppContext.INSTANCE.getApplicationContext().getCacheDir(), "temp").getPath();
}
