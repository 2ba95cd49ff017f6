/*
 * getApiHost fills the host's placeholder on every call, so a change to mIsFormalServer takes
 * effect at once: false puts "-test" in, true an empty string.
 */
package com.duowan.makefriends.common;

/**
 * Addresses of the app's own web API and pages. The API host follows the debug server switch:
 * the formal host, or its "-test" twin.
 */
public class Constants {

    public static final String FIRST_CHARGE_URL = "https://web.service.example/firstcharge/index.html";

    private static final String API_HOST = "api%s.service.example";

    public static String getApiHost() {
        return String.format(API_HOST, HttpConfigUrlProvider.mIsFormalServer ? "" : "-test");
    }
}
