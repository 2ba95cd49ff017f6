/*
 * Serializes and parses JSON by passing each call directly to fastjson's static JSON methods,
 * behind the IJsonHelper interface.
 */
package com.duowan.makefriends.framework.util.json;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

public class FastJsonImpl implements IJsonHelper {

    /**
     * Each construction reruns the TypeUtils hook, so the patch is applied before any parse that
     * goes through this instance.
     */
    public FastJsonImpl() {
        FastJsonTypeUtilHook.hookTypeUtilsCache();
    }

    @Override
    public String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    @Override
    public <T extends IJson> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    @Override
    public <T> T fromJson(String json, final Type type) {
        return JSON.parseObject(json, type);
    }

}
