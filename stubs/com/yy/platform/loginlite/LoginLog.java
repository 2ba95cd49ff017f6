package com.yy.platform.loginlite;

import android.util.Log;

/**
 * Stand-in for the login-lite SDK's log (missing piece): the Android log.
 */
public class LoginLog {
    public static void i(String msg) {
        Log.i("loginlite", msg);
    }
}
