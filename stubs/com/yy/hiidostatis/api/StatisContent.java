/*
 * Stand-in for the maker's statistics SDK (Hiido, com.yy.hiidostatis, not served): the ordered
 * key/value content of one statistics event.
 */
package com.yy.hiidostatis.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class StatisContent {

    private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, int value) {
        values.put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        values.put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        values.put(key, String.valueOf(value));
    }

    public String get(String key) {
        return values.get(key);
    }

    public Map<String, String> toMap() {
        return new LinkedHashMap<String, String>(values);
    }

    public StatisContent copy() {
        StatisContent copy = new StatisContent();
        copy.values.putAll(values);
        return copy;
    }

    /** The content as a URL query string, the form the SDK would send. */
    public String getContent() {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return content.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
