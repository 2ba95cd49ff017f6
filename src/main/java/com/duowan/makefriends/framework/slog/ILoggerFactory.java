package com.duowan.makefriends.framework.slog;

public interface ILoggerFactory {

    /**
     * Return an appropriate {@link SLogBinder.SLogBindLogger} instance for the given class.
     */
    public SLogBinder.SLogBindLogger getLogger(Class clazz);

    /**
     * Returns a logger for the given name, used as its tag.
     */
    public SLogBinder.SLogBindLogger getLogger(String name);
}
