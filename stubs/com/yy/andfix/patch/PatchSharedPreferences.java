/*
 * Stand-in for the maker's hot-patch SDK (com.yy.andfix, not served): its counters and flags in
 * the app's preferences. Missing strings read as "", numbers as 0, flags as false.
 */
package com.yy.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;

public class PatchSharedPreferences {

    private static SharedPreferences prefs;

    public static synchronized void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("andfix_patch", Context.MODE_PRIVATE);
        }
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void putAsync(String key, Object value) {
        put(prefs.edit(), key, value).apply();
    }

    public static void putSync(String key, Object value) {
        put(prefs.edit(), key, value).commit();
    }

    public static void putSync(String[] keys, Object[] values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (int i = 0; i < keys.length; i++) {
            put(editor, keys[i], values[i]);
        }
        editor.commit();
    }

    private static SharedPreferences.Editor put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        return editor;
    }
}
