/*
 * Uses reflection to overwrite a static field of fastjson's TypeUtils on each call, and logs the
 * error instead of throwing it when the field is absent or cannot be written.
 */
package com.duowan.makefriends.framework.util.json;

import com.alibaba.fastjson.util.TypeUtils;
import com.duowan.makefriends.framework.slog.SLog;

import java.lang.reflect.Field;
import java.util.List;

public class FastJsonTypeUtilHook {

    private FastJsonTypeUtilHook() {
    }

    public static void hookTypeUtilsCache() {
        try {
            // getDeclaredField throws NoSuchFieldException rather than returning null when the
            // field is missing, so that case ends in the catch below.
            Field field = TypeUtils.class.getDeclaredField("c");
            if (field != null) {
                field.setAccessible(true);
                // 将 TypeUtils 的私有字段 c 替换为 List.class
                field.set(TypeUtils.class, List.class);
                field.setAccessible(false);
            }
        } catch (Exception e) {
            SLog.error("FastJsonTypeUtilHook", "hook error:", e);
        }
    }
}
