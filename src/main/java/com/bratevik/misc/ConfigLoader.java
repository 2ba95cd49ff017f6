/*
 * Reads a text config from a fixed path under the external storage root and returns its contents
 * decoded as UTF-8. readConfig first checks the file with isFileExist and only then reads it with
 * readSDFile. It returns an empty string when the file is missing, empty or unreadable.
 */
package com.bratevik.misc;

import android.os.Environment;
import android.util.Log;

import com.bratevik.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class ConfigLoader {
    private static final String CONFIG_FILE_DIR = "/yysdk/";
    private static final String CONFIG_FILE_NAME = "config.txt";

    public static String readConfig() {
        String configFile = Environment.getExternalStorageDirectory().getPath()+CONFIG_FILE_DIR+CONFIG_FILE_NAME;
        String configContent = "";
        if(isFileExist(configFile)) {
            try {
                configContent = readSDFile(configFile);
            } catch (Throwable e) {
                Log.e("YYSDK", "loadConfig.readSDFile exception, " + e);
            }
        } else {
            Log.i("YYSDK", "loadConfig.readSDFile file not exist");
        }
        return configContent;
    }

    public static Boolean isFileExist(String path) {
        // Returns true only for a non-empty path that names an existing file longer than zero
        // bytes; any exception counts as absent.
        if(!StringUtils.isNullOrEmpty(path)) {
            try {
                File f = new File(path);
                if(f != null && f.exists()) {
                    if (f.length() > 0)
                        return true;
                }
            }
            catch (Exception e)
            {
            }
        }
        return false;
    }

    public static String readSDFile(String fileName) throws IOException {
        File file = new File(fileName);
        FileInputStream fis = new FileInputStream(file);
        // The buffer is sized by available(), the number of bytes readable without blocking, and
        // is filled by a single read call.
        int length = fis.available();
        byte[] buffer = new byte[length];
        fis.read(buffer);
        String res = EncodingUtils.getString(buffer, "UTF-8");
        fis.close();
        return res;
    }
}
