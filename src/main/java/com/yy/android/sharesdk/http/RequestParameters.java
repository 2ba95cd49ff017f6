/*
 * Stores string parameters in a Bundle and keeps a separate key list in the order keys were first
 * put, so toString and getKeys follow insertion order.
 */
package com.yy.android.sharesdk.http;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数类
 */
public class RequestParameters {

    private Bundle params = new Bundle();
    /**
     * 缓存所有的key，方便按照put的顺序取回key。bundle中已存储的key会新值覆盖旧值
     */
    private List<String> keys = new ArrayList<String>();

    /**
     * 得到所有的key
     */
    public List<String> getKeys() {
        // Returns the internal list itself, so changes made by the caller change this object's key
        // order.
        return keys;
    }

    /**
     * 得到所有的key
     */
    public List<String> getAllKeys() {
        return getKeys();
    }

    /**
     * 存放键值
     */
    public void put(String key, final String value) {
        // Putting an existing key again overwrites its value but keeps its first position; for
        // example, put a, put b, put a leaves keys [a, b].
        if (keys.contains(key)) {
            params.putString(key, value);
        } else {
            keys.add(key);
            params.putString(key, value);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append("[" + key + "=" + params.getString(key) + "]");
        }
        return sb.toString();
    }

    /**
     * 根据键得到值
     */
    public String get(String key) {
        return params.getString(key);
    }

}
