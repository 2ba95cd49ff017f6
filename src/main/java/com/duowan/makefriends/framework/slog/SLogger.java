package com.duowan.makefriends.framework.slog;

/**
 * Simplified interface for Slog Framework Wrapper.
 */
public interface SLogger {

    /**
     * Log a message at the Verbose level according to the specified format and
     * arguments.
     *
     * @param msg    the format string
     * @param values the arguments
     */
    void verbose(String msg, Object... values);

    /**
     * Log a message at the Info level according to the specified format and
     * arguments.
     *
     * @param msg    the format string
     * @param values the arguments
     */
    void info(String msg, Object... values);

    /**
     * Log a message at the WARN level according to the specified format and
     * arguments.
     *
     * @param msg    the format string
     * @param values the arguments
     */
    void warn(String msg, Object... values);

    /**
     * Log a message at the DEBUG level according to the specified format and
     * arguments.
     *
     * @param msg    the format string
     * @param values the arguments
     */
    void debug(String msg, Object... values);

    /**
     * Log a message at the Error level according to the specified format and
     * arguments.
     *
     * @param msg    the format string
     * @param values the arguments
     */
    void error(String msg, Object... values);

    /**
     * Log a message at the Error level according to the specified format and
     * arguments.
     *
     * @param msg    the format string
     * @param e      the throwable
     * @param values the arguments
     */
    void error(String msg, Throwable e, Object... values);

    /**
     * Callers can check these before building costly messages.
     */
    boolean isTraceEnable();

    boolean isDebugEnable();

    boolean isInfoEnable();

    /**
     * Pushes out any buffered log output; what that means depends on the implementation.
     */
    void flush();
}
