package com.yy.platform.loginlite;

/**
 * Stand-in for the login-lite SDK's anti-fraud hook (missing piece; its check runs on servers that
 * are not rebuilt): notes the account that logged in.
 */
public class AntiHelper {
    public static void checkAntiCode(long uid) {
        LoginLog.i("anti check uid " + uid);
    }
}
