/*
 * Stores objects in one private SharedPreferences file as Gson JSON wrapped in Base64, and reads
 * them back. save serializes, encodes and writes with apply(); get reverses those steps, and
 * returns null when the key is absent or the value cannot be decoded or parsed. The Key overloads
 * pass the constant's name() to the String versions, so both forms share the same entries. init
 * loads the file early on a background thread, and the toObject/toJson helpers use the same Gson
 * without touching storage.
 */
package com.duowan.makefriends.common.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JsonPreference {

    /**
     * Each constant's name() is the stored key, so renaming a constant leaves values saved under
     * the old name unreadable through it.
     */
    public enum Key {
        HOME_FEED_LIST,
        MMDPAGE, TOPIC_PICS, TOPIC_CREATE_SPLASH, ACTIVE_COUNT, ROOM_SELECT_LABELS, ROOM_LABELS, HOT_FEED_IDS,HOT_FEED_LIST, FRIEND_FEED_LIST, SONGS
    }

	/**
	 * One Gson instance is shared by every call; with HTML escaping off, characters such as < and
	 * = stay literal in the stored JSON.
	 */
	private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * The first getSharedPreferences call reads the file from disk, so making it here on a
     * separate thread spares a later main-thread get or save that read.
     */
    public static void init(final Context context) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // loads the preference file off the main thread
                JsonPreference.getUserSharedPreference(context);
            }
        }).start();
    }

	public static <T> T get(Context ctx, Key key,  Class<T> type) {
        return get(ctx, key.name(), type);
	}

    public static <T> T get(Context ctx, String key,  Class<T> type) {
        SharedPreferences p = getUserSharedPreference(ctx);
        // A missing key and a stored empty string both come back as "", which skips parsing and
        // returns null.
        String s = p.getString(key, "");
        T o = null;
        if (!"".equals(s)) {
            try {
                // Reverses save: Base64 with NO_WRAP, then the bytes become text in the platform
                // default charset, which matches getBytes() in save. Any error is logged and null
                // is returned, so an absent value and a corrupt value look the same to callers.
                String s_base64 = new String(Base64.decode(s, Base64.NO_WRAP));
                o = gson.fromJson(s_base64, type);
            } catch (Exception e) {
                MLog.error("JsonPrefrence", "parse error " + e);
            }
        }
        return o;
    }

    /**
     * The Type overloads let Gson rebuild generic values such as a List of a class, whose element
     * type a plain Class argument cannot carry.
     */
    public static <T> T get(Context ctx, Key key, Type type) {
        return get(ctx, key.name(), type);
    }

    public static <T> T get(Context ctx, String key, Type type) {
        SharedPreferences p = getUserSharedPreference(ctx);
        String s = p.getString(key, "");
        T o = null;
        if (!"".equals(s)) {
            try {
                String s_base64 = new String(Base64.decode(s, Base64.NO_WRAP));
                o = gson.fromJson(s_base64, type);
            } catch (Exception e) {
                MLog.error("JsonPrefrence", "parse error " + e);
            }
        }
        return o;
    }

	public static void save(Context ctx, Key key,  Object value) {
        save(ctx, key.name(), value);
    }

    public static void save(Context ctx, String key,  Object value) {
        SharedPreferences p = getUserSharedPreference(ctx);
        SharedPreferences.Editor e = p.edit();
        try {
            // apply() writes asynchronously, so the catch only covers serialization and encoding,
            // not the disk write.
            String s = gson.toJson(value);
            String s_base64 = Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
            e.putString(key, s_base64).apply();
        } catch (Exception ex) {
            MLog.error(JsonPreference.class, "error writing preference error: " + ex);
        }
    }

    /**
     * Parses plain JSON with no Base64 step, so a stored preference string cannot be passed here
     * directly.
     */
    public static <T> T toObject(String value, Type type) {
        T o = null;
        try {
            o = (T) gson.fromJson(value, type);
        } catch (Exception e) {
            MLog.error("JsonPrefrence", "parse error " + e);
        }
        return o;
    }

    public static <T> T toObject(JsonElement value, Type type) {
        T o = null;
        try {
            o = (T) gson.fromJson(value, type);
        } catch (Exception e) {
            MLog.error("JsonPrefrence", "parse error " + e);
        }
        return o;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

	/**
	 * Every key shares this one file, whose name is fixed.
	 */
	private static SharedPreferences getUserSharedPreference(Context ctx) {
		return ctx.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
	}

	private static String getPreferenceName() {
        return "uid_topic_name";
	}

}
