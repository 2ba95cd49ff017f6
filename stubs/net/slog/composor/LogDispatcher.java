/*
 * Stand-in for the maker's composor log library (net.slog, not served): one output of the log.
 */
package net.slog.composor;

public interface LogDispatcher {

    void dispatch(LogLevel level, String tag, String message, Throwable error);
}
