/*
 * Stand-in for the maker's statistics SDK (Hiido, com.yy.hiidostatis, not served): who reports.
 */
package com.yy.hiidostatis.api;

public class StatisOption {

    private String appkey;
    private String appId;
    private String from;
    private String ver;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        return "appkey=" + appkey + "&appId=" + appId + "&from=" + from + "&ver=" + ver;
    }
}
