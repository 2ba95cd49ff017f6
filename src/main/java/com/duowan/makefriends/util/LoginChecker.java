/*
 * Gates an action on the SDK's login state. A logged-in user gets true; otherwise the login screen
 * opens through Navigator and false comes back, so the caller simply stops.
 */
package com.duowan.makefriends.util;

import android.content.Context;

import com.duowan.makefriends.sdkwrapper.SdkWrapper;

/**
 * Lets an action that needs a signed-in user go on, or takes the user to login instead.
 */
public class LoginChecker {

    /** True when the user is signed in; otherwise the login screen opens and false comes back. */
    public static boolean checkLogin(Context context) {
        if (SdkWrapper.instance().isUserLogin()) {
            return true;
        }
        // toLogin returns at once inside a channel with sid zero, so false does not mean a login
        // screen appeared.
        Navigator.INSTANCE.toLogin(context);
        return false;
    }
}
