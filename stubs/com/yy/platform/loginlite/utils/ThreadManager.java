package com.yy.platform.loginlite.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the login-lite SDK's thread helper (missing piece).
 */
public class ThreadManager {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void executeOnMainThread(Runnable task) {
        main.post(task);
    }
}
