/*
 * Keeps a persistent record of startup crashes in the private "makefriends" SharedPreferences
 * file: an integer count that saveCrashCount increments and a boolean flag that
 * saveCrashToMaxCount sets, both cleared together by resetStartupCrash. Every method reopens the
 * preferences through the application instance, so the record survives process restarts, and
 * crashTooManyTimes answers from the flag alone.
 */
package com.duowan.makefriends.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.xunhuan.annotation.VLModelWrapper;

import com.duowan.makefriends.model.BaseModel;
import com.duowan.makefriends.MakeFriendsApplication;

@VLModelWrapper
public class StartupCrashModel extends BaseModel {

    private static final String SP_NAME = "makefriends";

    private static final String SP_CRASH_COUNT_KEY = "appCrashCount";

    private static final String SP_CRASH_TO_MAX_COUNT_KEY = "appCrashToMaxCount";

    public static final int MAX_STARTUP_TIME = 10000;

    public static final int MAX_CRASH_COUNT = 2;

    /**
     * True only after saveCrashToMaxCount has run since the last reset; the stored count is not
     * consulted here.
     */
    public static boolean crashTooManyTimes() {
        return getCrashToMaxCount();
    }

    public static int getCrashCount() {
        SharedPreferences sp = MakeFriendsApplication.instance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getInt(SP_CRASH_COUNT_KEY, 0);
    }

    public static boolean getCrashToMaxCount() {
        SharedPreferences sp = MakeFriendsApplication.instance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(SP_CRASH_TO_MAX_COUNT_KEY, false);
    }

    public static void resetStartupCrash() {
        SharedPreferences sp = MakeFriendsApplication.instance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(SP_CRASH_COUNT_KEY, 0);
        edit.putBoolean(SP_CRASH_TO_MAX_COUNT_KEY, false);
        // commit writes synchronously, so both cleared values are on disk before this returns.
        edit.commit();
    }

    public static void saveCrashCount() {
        SharedPreferences sp = MakeFriendsApplication.instance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // An absent key reads as 0, so the first call stores 1; a stored 1 becomes 2.
        int crashCount = sp.getInt(SP_CRASH_COUNT_KEY, 0);
        edit.putInt(SP_CRASH_COUNT_KEY, ++crashCount);
        edit.commit();
    }

    public static void saveCrashToMaxCount() {
        SharedPreferences sp = MakeFriendsApplication.instance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(SP_CRASH_TO_MAX_COUNT_KEY, true);
        edit.commit();
    }
}
