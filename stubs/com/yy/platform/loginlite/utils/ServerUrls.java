package com.yy.platform.loginlite.utils;

/**
 * Stand-in for the login-lite SDK's server addresses (missing piece): the base URL of the login
 * service's HTTP gateway. setHttpUrl is the setting that points it elsewhere (a test server on
 * this machine).
 */
public class ServerUrls {
    private static String httpUrl = "https://lgapi.udb.example/";

    public static String getHttpUrl() {
        return httpUrl;
    }

    public static void setHttpUrl(String url) {
        httpUrl = url;
    }
}
