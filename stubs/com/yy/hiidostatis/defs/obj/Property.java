// Stand-in for the Hiido statistics SDK's Property: key/value details of a reported event.
package com.yy.hiidostatis.defs.obj;

import java.util.LinkedHashMap;
import java.util.Map;

public class Property {
    private final Map<String, String> mValues = new LinkedHashMap<String, String>();

    public void putString(String key, String value) {
        mValues.put(key, value);
    }
}
