package com.yy.open;

/**
 * Stand-in for the YY open SDK's log hook (missing piece): where a host wants YYOpenLog's lines.
 */
public interface IYYOpenLog {
    void info(String tag, String content);
}
