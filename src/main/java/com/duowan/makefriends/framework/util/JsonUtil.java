/*
 * Parses JSON with one shared Gson instance and turns any exception into a logged error and a null
 * result.
 */
package com.duowan.makefriends.framework.util;

import com.duowan.makefriends.framework.slog.SLog;
import com.google.gson.Gson;

/**
 * JSON into plain data classes by field name (their fields need not be public).
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Returns null for null, empty or malformed JSON, or JSON that does not fit the type.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            // The log carries the target type's simple name and the exception.
            SLog.error("JsonUtil", "fromJson " + type.getSimpleName() + " failed", e);
            return null;
        }
    }
}
