package com.yy.platform.loginlite;

/**
 * Stand-in for the login-lite SDK's account info (missing piece): the app id and client header
 * that go with each request, and the credit of the last login.
 */
public class AuthInfo {
    private static String appId = "";
    private static long uid;
    private static String credit;
    private static long creditTime;

    public static String getAppId() {
        return appId;
    }

    /** The client header: app id and platform. */
    public static String getHeader() {
        return "appid=" + appId + ";platform=android";
    }

    public static synchronized void saveAuth(long uid, String credit, long timeMs) {
        AuthInfo.uid = uid;
        AuthInfo.credit = credit;
        AuthInfo.creditTime = timeMs;
    }
}
