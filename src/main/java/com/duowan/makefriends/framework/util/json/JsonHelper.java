/*
 * Static JSON facade over a single FastJsonImpl created when the class loads. It turns every
 * failure into a logged error and a fallback result instead of an exception.
 */
package com.duowan.makefriends.framework.util.json;

import android.support.annotation.Nullable;

import com.duowan.makefriends.framework.slog.SLog;

import java.lang.reflect.Type;

public class JsonHelper {

    private static final IJsonHelper jsonHelper = new FastJsonImpl();

    private JsonHelper() {
    }

    public static String toJson(Object obj) {
        // On failure callers receive this literal text rather than null.
        String result = "toJson error";
        try {
            result = jsonHelper.toJson(obj);
        } catch (Exception e) {
            SLog.error("JsonHelper", "[fromJson_class] fail", e);
        }
        return result;
    }

    /**
     * 方法内部try/catch，返回Nullable
     * @param json json字符串
     * @param type 解析目标类型
     * @param <T> json字符串的解析目标
     * @return 注意处理null，解析如果出错，返回null
     */
    @Nullable
    public static <T> T fromJson(String json, Class<T> type) {
        T result = null;
        try {
            // The cast selects the Type overload, because the Class overload accepts only types
            // extending IJson and T here is unbounded.
            result = jsonHelper.fromJson(json, (Type) type);
        } catch (Exception e) {
            SLog.error("JsonHelper", "[fromJson_class] fail", e);
        }
        return result;
    }



}
