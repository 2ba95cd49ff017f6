/*
 * Stand-in for the composor logging library (net.slog.composor, not served): an output that the
 * composed loggers write each record to.
 */
package net.slog.composor;

public interface LogDispatcher {
    void dispatch(LogLevel level, String tag, String message, Throwable throwable);
}
