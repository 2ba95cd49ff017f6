/*
 * Writes log messages to Android Logcat, tagged with the config's process tag, and falls back to
 * LogConfig.getDefault when no config is given.
 */
package com.yy.pushsvc.core.log;

import android.content.Context;
import android.util.Log;

/**
 * <p> Description : 使用系统LogCat打印log</>
 */
public class LogcatHandler implements ILogHandler {
    public LogConfig config;

    public LogcatHandler(Context context, LogConfig config) {
        // A null config is replaced by the default, so i() never dereferences null.
        this.config = config == null ? LogConfig.getDefault(context) : config;
    }

    @Override
    public void i(String msg) {
        Log.i(config.getProcessTag(), msg);
    }
}
