// Stand-in for the push SDK's missing AppInfo (com.yy.pushsvc.util; com.yy.pushsvc.core.AppInfo
// names the same role): where the push log is written and under which file names.
package com.yy.pushsvc.util;

public class AppInfo {
    private static final AppInfo sInstance = new AppInfo();
    private volatile String mLogPath;

    public static AppInfo instance() {
        return sInstance;
    }

    public String getLogPath() {
        return mLogPath;
    }

    public void setLogPath(String logPath) {
        mLogPath = logPath;
    }

    public String getLogName() {
        return "pushsvc_log.txt";
    }

    public String getLogNameBak() {
        return "pushsvc_log_bak.txt";
    }
}
