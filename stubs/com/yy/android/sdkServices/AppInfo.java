package com.yy.android.sdkServices;

/**
 * Stand-in for the UDB open SDK's app description (missing piece): the app id, name and version
 * that SharedPreferencesHelper and ContextInfo keep.
 */
public class AppInfo {
    private final String appid;
    private final String appname;
    private final String version;

    public AppInfo(String appid, String appname, String version) {
        this.appid = appid;
        this.appname = appname;
        this.version = version;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getVersion() {
        return version;
    }
}
