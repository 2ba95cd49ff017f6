package com.yy.platform.baseservice.profile;

/**
 * Stand-in for the service SDK's log settings (missing piece): a host's own logger, or a log
 * folder, and whether lines also go to logcat.
 */
public interface LogProfile {

    interface ILog {
        void outputLog(String msg);
    }

    ILog getLog();

    String logPath();

    boolean isLogCat();
}
