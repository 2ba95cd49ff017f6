/*
 * Resolves loggers through a static binder that starts as a LogcatBinder and can be replaced.
 * getLogger(name) uses whichever binder is current at call time, while the two-argument form
 * bypasses it.
 */
package com.duowan.makefriends.framework.slog;

import android.support.annotation.NonNull;

import com.duowan.makefriends.framework.slog.logcat.LogcatBinder;

/**
 * The Factory to create a logger.
 */
public class SLoggerFactory {

    protected static SLogBinder binder= new LogcatBinder();

    public static void setBinder(SLogBinder binder1) {
        binder = binder1;
    }

    /**
     * 根据name创建Logger,使用默认的Binder
     *
     * @param name
     * @return SLogger;
     */
    @NonNull
    public static SLogger getLogger(String name){
        return getLogger(name,binder);
    }

    public static SLogger getLogger(String name, SLogBinder binder){
        return binder.getILoggerFactory().getLogger(name);
    }

}
