package com.yy.platform.loginlite;

/**
 * Stand-in for the login-lite SDK's core (missing piece; it starts the SDK's logins): only the
 * session data that the server hands out between the steps of one login, sent back with the next.
 */
public class AuthCore {
    private static String sessionData;

    public static synchronized String getSessionData() {
        return sessionData;
    }

    public static synchronized void setSessionData(String data) {
        sessionData = data;
    }
}
