/*
 * Supplies the ILoggerFactory behind SLoggerFactory; bound loggers offer plain and tagged calls.
 */
package com.duowan.makefriends.framework.slog;

/**
 * Bind the ILoggerFactory
 *
 */
public interface SLogBinder {

    interface SLogBindLogger extends SLogger, STagLogger{
    }

    ILoggerFactory getILoggerFactory();
}
