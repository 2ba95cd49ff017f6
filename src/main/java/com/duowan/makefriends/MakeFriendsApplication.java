package com.duowan.makefriends;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.duowan.makefriends.vl.VLApplication;

/**
 * The app's application logic, run by the Tinker shell com.yy.sdk.patchsdk.AppEntry as its
 * delegate. It is the one VLApplication: instance() of either class returns it.
 */
public class MakeFriendsApplication extends VLApplication {

    /** Used in the account binding page's address as the app's UDB id. */
    public static final String UDB_APP_ID = "APP_ID";

    /**
     * How the start's package checks ended: 0 passed, 1 dependency integrity failed, 2 INTERNET
     * permission missing, -1 not run yet.
     */
    public static int packageCheckError = -1;

    public MakeFriendsApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime,
                                  Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    public static MakeFriendsApplication instance() {
        return (MakeFriendsApplication) VLApplication.instance();
    }

    public static Context getContext() {
        return VLApplication.getContext();
    }

    /** Asks the runtime to collect garbage, for a caller that just ran out of memory. */
    public static void causeGC() {
        Runtime.getRuntime().gc();
    }

    public Handler getHandler() {
        return getMainHandler();
    }
}
