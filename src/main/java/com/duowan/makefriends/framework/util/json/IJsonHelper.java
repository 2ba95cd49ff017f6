/*
 * Converts objects to JSON text and back, by IJson class or by reflective Type.
 */
package com.duowan.makefriends.framework.util.json;

import java.lang.reflect.Type;

/**
 * The JSON engine behind JsonHelper.
 */
public interface IJsonHelper {

    String toJson(Object object);

    <T extends IJson> T fromJson(String json, Class<T> type);

    <T> T fromJson(String json, Type type);
}
