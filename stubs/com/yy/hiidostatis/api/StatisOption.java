// Stand-in for the Hiido statistics SDK's StatisOption: the app key, app id, source and version
// a StatisAPI reports under.
package com.yy.hiidostatis.api;

public class StatisOption {
    private String mAppkey;
    private String mAppId;
    private String mFrom;
    private String mVer;

    public void setAppkey(String appkey) {
        mAppkey = appkey;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void setVer(String ver) {
        mVer = ver;
    }
}
