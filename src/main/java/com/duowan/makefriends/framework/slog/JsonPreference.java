/*
 * Stores and loads objects as JSON strings in one private SharedPreferences file, keyed by a Key
 * constant's name or by a raw string, and also converts between JSON and objects without storing
 * them. Every call shares one Gson instance built with HTML escaping turned off, so characters
 * such as < and & are written as they are. Reads return null instead of throwing when the key is
 * absent, the stored string is empty or parsing fails. init only opens the preference file early
 * on a background thread, and every get or save opens it again itself, so calls work whether or
 * not init has run.
 */
package com.duowan.makefriends.framework.slog;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.makefriends.common.log.MLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;

public class JsonPreference {

    /**
     * Constants are used only through name(), so renaming one stops it from finding values already
     * stored under the old name.
     */
    public enum Key {
        HOME_FEED_LIST, MMDPAGE, TOPIC_PICS, TOPIC_CREATE_SPLASH, ACTIVE_COUNT, ROOM_SELECT_LABELS, ROOM_LABELS,
        HOT_FEED_IDS, HOT_FEED_LIST, FRIEND_FEED_LIST, SONGS
    }

    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Opens the preference file on a new thread so the first real get or save is less likely to
     * wait for it to load from disk; the returned object is discarded.
     */
    public static void init(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getUserSharedPreference(context);
            }
        }).start();
    }

    public static <T> T get(Context context, Key key, Class<T> clazz) {
        return get(context, key.name(), clazz);
    }

    public static <T> T get(Context context, String key, Class<T> clazz) {
        T t = null;
        // An absent key and a stored empty string both read as "" and give null without calling
        // Gson.
        String value = getUserSharedPreference(context).getString(key, "");
        if (!"".equals(value)) {
            try {
                // Malformed JSON or a type mismatch is logged and swallowed, so callers see null
                // just as for a missing key.
                t = gson.fromJson(value, clazz);
            } catch (Exception e) {
                MLog.error("JsonPrefrence", "parse error %s", e.toString());
            }
        }
        return t;
    }

    /**
     * The Type overloads serve generic targets, such as a list of some class, which a Class token
     * cannot describe.
     */
    public static <T> T get(Context context, Key key, Type clazz) {
        return get(context, key.name(), clazz);
    }

    public static <T> T get(Context context, String key, Type clazz) {
        T t = null;
        String value = getUserSharedPreference(context).getString(key, "");
        if (!"".equals(value)) {
            try {
                t = gson.fromJson(value, clazz);
            } catch (Exception e) {
                MLog.error("JsonPrefrence", "parse error %s", e.toString());
            }
        }
        return t;
    }

    public static void save(Context context, Key key, Object value) {
        save(context, key.name(), value);
    }

    public static void save(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getUserSharedPreference(context).edit();
        try {
            // The value is serialised before anything is put in the editor, so a value Gson cannot
            // serialise leaves the stored string unchanged; apply() writes to disk asynchronously.
            String v = gson.toJson(value);
            editor.putString(key, v).apply();
        } catch (Exception e) {
            MLog.error(JsonPreference.class, "error writing preference value : %s, error: %s", value, e);
        }
    }

    /**
     * Parses JSON that does not come from preferences, with the same log-and-return-null handling
     * as get.
     */
    public static <T> T toObject(String str, Type clazz) {
        T t = null;
        try {
            t = gson.fromJson(str, clazz);
        } catch (Exception e) {
            MLog.error("JsonPrefrence", "parse error %s", e.toString());
        }
        return t;
    }

    public static <T> T toObject(JsonElement je, Type clazz) {
        T t = null;
        try {
            t = gson.fromJson(je, clazz);
        } catch (Exception e) {
            MLog.error("JsonPrefrence", "parse error %s", e.toString());
        }
        return t;
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    /**
     * Reads an object written as JSON to a file; null when the file is missing or does not parse.
     */
    public static <T> T read(File file, Type clazz) {
        // A null or missing file returns null without logging; only open, read or parse failures
        // are logged.
        if (file == null || !file.exists()) {
            return null;
        }
        // Try-with-resources closes the reader whether parsing succeeds or throws.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return gson.fromJson(reader, clazz);
        } catch (IOException | RuntimeException e) {
            MLog.error("JsonPrefrence", "read error %s", e.toString());
            return null;
        }
    }

    /**
     * All keys share one file name, so Key names and raw string keys live in one namespace.
     */
    private static SharedPreferences getUserSharedPreference(Context context) {
        return context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    private static String getPreferenceName() {
        return "uid_topic_name";
    }
}
