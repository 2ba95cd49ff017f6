/*
 * Stand-in for the maker's statistics SDK (Hiido, com.yy.hiidostatis, not served): the properties
 * of an event.
 */
package com.yy.hiidostatis.defs.obj;

import java.util.LinkedHashMap;
import java.util.Map;

public class Property {

    private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public Map<String, String> toMap() {
        return new LinkedHashMap<String, String>(values);
    }
}
