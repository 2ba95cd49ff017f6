/*
 * Routes the slog facade to LogcatLoggerFactory, returning the one factory created with this
 * binder on every call.
 */
package com.duowan.makefriends.framework.slog.logcat;

import com.duowan.makefriends.framework.slog.ILoggerFactory;
import com.duowan.makefriends.framework.slog.SLogBinder;

public class LogcatBinder implements SLogBinder{

    ILoggerFactory loggerFactory = new LogcatLoggerFactory();

    @Override
    public ILoggerFactory getILoggerFactory() {
        return loggerFactory;
    }

}
