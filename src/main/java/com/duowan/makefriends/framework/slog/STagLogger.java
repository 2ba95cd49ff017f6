package com.duowan.makefriends.framework.slog;

/**
 * Tagged logging methods. The first string will be treated as tag.
 */
public interface STagLogger {

    /**
     * Verbose method with a tag.
     * @param tag    Custom tag
     * @param msg    message pattern
     * @param values messages
     */
    void verbose(String tag, String msg, Object... values);

    /**
     * Info method with a tag.
     * @param tag    Custom tag
     * @param msg    message pattern
     * @param values messages
     */
    void info(String tag, String msg, Object... values);

    /**
     * Debug method with a tag.
     * @param tag    Custom tag
     * @param msg    message pattern
     * @param values messages
     */
    void debug(String tag, String msg, Object... values);

    /**
     * Warn method with a tag.
     * @param tag    Custom tag
     * @param msg    message pattern
     * @param values messages
     */
    void warn(String tag, String msg, Object... values);

    /**
     * Error method with a tag.
     * @param tag    Custom tag
     * @param msg    message pattern
     * @param values messages
     */
    void error(String tag, String msg, Object... values);

    /**
     * Error method with a tag.
     * @param tag       Custom tag
     * @param msg       message pattern
     * @param throwable a throwable exception
     * @param values    messages
     */
    void error(String tag, String msg, Throwable throwable, Object... values);

}
