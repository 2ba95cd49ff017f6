// Stand-in for the old push channel's logger interface (com.yy.httpproxy).
package com.yy.httpproxy.util;

public interface Logger {
    void log(int level, String tag, Throwable t);
}
