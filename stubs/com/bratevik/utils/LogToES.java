// Stand-in for the proto SDK's log-file helper (maker's proto SDK, not available): the SDK's log
// file under the app's external storage log folder.
package com.bratevik.utils;

import android.os.Environment;

import java.io.File;

public class LogToES {

    public static String getLogFilePath() {
        return new File(Environment.getExternalStorageDirectory(), "yysdk/logs").getPath();
    }
}
