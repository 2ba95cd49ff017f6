/*
 * Creates a new LogcatLogger on each call, named by the given string or by the class's simple
 * name, so two calls never share a logger.
 */
package com.duowan.makefriends.framework.slog.logcat;

import com.duowan.makefriends.framework.slog.ILoggerFactory;
import com.duowan.makefriends.framework.slog.SLogBinder;

public class LogcatLoggerFactory implements ILoggerFactory {

    @Override
    public SLogBinder.SLogBindLogger getLogger(Class clazz) {
        return new LogcatLogger(clazz.getSimpleName());
    }

    @Override
    public SLogBinder.SLogBindLogger getLogger(String name) {
        return new LogcatLogger(name);
    }

}
