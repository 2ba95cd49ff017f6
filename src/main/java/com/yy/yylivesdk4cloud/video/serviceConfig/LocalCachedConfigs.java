/*
 * Keeps configuration strings as small files named <key>.xml in the app's shared_prefs directory,
 * under its data directory. The constructor finds that directory, creating it when absent, and
 * stores it in a static field shared by every instance and by the static file helper. At least one
 * constructor call must succeed before reads or writes can find any file. getConfigString and
 * setConfigString map a key to its file through getSharedPrefsFile, and they log any I/O exception
 * instead of throwing it.
 */
package com.yy.yylivesdk4cloud.video.serviceConfig;

import android.content.Context;

import com.yy.yylivesdk4cloud.helper.YYLiveLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class LocalCachedConfigs {

    private static final String TAG = "cfg_LocalCachedConfigs";
    /**
     * Stays null until a constructor finds or creates the directory; while it is null,
     * getSharedPrefsFile returns null and both accessors log an error and return without touching
     * a file.
     */
    private static volatile File sSharedPrefDir = null;

    private final static String VIDEOCONFIG_NAME_LIANMAI_1st            = "videoConfig_lianmai_1st";
    private final static String VIDEOCONFIG_NAME_LIANMAI_2st            = "videoConfig_lianmai_2st";
    private final static String VIDEOCONFIG_NAME_ONE_TO_ONE             = "videoConfig_one_to_one";
    private final static String VIDEOCONFIG_NAME_ACROSS                 = "videoConfig_across";
    private final static String VIDEOCONFIG_NAME_SINGLE                 = "videoConfig_single";
    private final static String VIDEOCONFIG_NAME_PLAYER_H264            = "videoConfig_dec_h264";
    private final static String VIDEOCONFIG_NAME_PLAYER_H265            = "videoConfig_dec_h265";
    private final static String VIDEOCONFIG_NAME_SCREEN_CAPTURE         = "videoConfig_screen_capture";
    private final static String VIDEOCONFIG_NAME_ARENA_CROSS            = "videoConfig_arena_across";
    private final static String VIDEOCONFIG_NAME_MULIT_LIVE             = "videoConfig_mulitlive";
    private final static String VIDEOCONFIG_NAME_MULIT_LIVE_LIANMAI     = "videoConfig_mulitlive_lianmai";
    private final static String VIDEOCONFIG_NAME_PLAYER_BEAUTIFYLEVEL   = "videoConfig_beautifylevel";


    public LocalCachedConfigs(Context context){
        File file = new File(context.getApplicationContext().getApplicationInfo().dataDir);
        YYLiveLog.info("SharedPreferencesUtils", file.toString());
        File sharedPrefDir = new File(file, "/shared_prefs");
        if (!sharedPrefDir.exists()) {
            // If mkdir fails, sSharedPrefDir keeps whatever value an earlier instance left, which
            // may be null.
            boolean success = sharedPrefDir.mkdir();
            if (success) {
                sSharedPrefDir = sharedPrefDir;
            }
        }else {
            sSharedPrefDir = sharedPrefDir;
        }
    }

    public String getConfigString(String strName){
        String result = null;
        File file = getSharedPrefsFile(strName);
        if ( file == null) {
            YYLiveLog.error(TAG, "getConfigString file get failed!");
            return result;
        }

        int length = 0;
        // Takes whatever a single read call returns, at most 16 KiB. An empty file makes read
        // return -1, so the length > 0 check leaves result null, just as a missing directory or a
        // read exception does.
        byte[] buffer = new byte[ 16 * 1024 ];
        try {
            length = new FileInputStream(file).read(buffer);
            if ( length > 0 ){
                result =  new String(buffer, 0, length, "UTF-8");
            }
        } catch (Exception e) {
            YYLiveLog.error(TAG, "file read error:" + e.toString());
            return result;
        }

        YYLiveLog.info(TAG, "getConfigString : " + strName + " success!");
        return result;
    }

    public void setConfigString(String strKey, String strValue) {
        File file = getSharedPrefsFile(strKey);
        if ( file == null) {
            YYLiveLog.error(TAG , " setConfigString file get failed!" );
            return;
        }

        try {
            // A FileOutputStream opened without append truncates the file first, so each call
            // replaces the stored value for that key instead of adding to it.
            new FileOutputStream(file).write(strValue.getBytes());
        }catch (Exception e){
            YYLiveLog.error(TAG, "file write error:" + e.toString() );
            return;
        }

        YYLiveLog.info(TAG, " setConfigString  success, key:" + strKey );
    }

    /**
     * Key "foo" maps to <shared_prefs>/foo.xml; the method returns null while the directory has
     * not been set.
     */
    private static File getSharedPrefsFile(String fileName) {
        return  (sSharedPrefDir != null ? new File(sSharedPrefDir, fileName + ".xml") : null);
    }
}
