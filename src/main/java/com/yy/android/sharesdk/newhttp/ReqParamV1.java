/*
 * Holds request parameters in a HashMap plus an optional bitmap. toString builds a query-style
 * string from them: keys are sorted by String.compareTo, entries with null or empty values are
 * skipped, each pair is written as key=value followed by '&', and all CR and LF characters are
 * removed. For example, {b:"2", a:"1", c:""} gives "a=1&b=2&".
 */
package com.yy.android.sharesdk.newhttp;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数类
 * 
 *
 */
public class ReqParamV1
{
    private static final String TAG = ReqParamV1.class.getClass().getSimpleName();

    /** 用于封装，请求时需要的参数 　 */
    private Map<String, String> params;

    /** 用于封装，请求时需要的发送的图片 　 */
    public Bitmap bitmap = null;


    public ReqParamV1()
    {
        params = new HashMap<String, String>();
    }

    /**
     * 将参数进行拼接 排序
     */
    @Override
    public String toString()
    {
        List<String> keys = new ArrayList<String>();
        for (String key : params.keySet())
            keys.add(key);

        // With no parameters the result is "", with no trailing '&'.
        if (keys.size() == 0)
            return "";
        // The comparator maps compareTo to -1, 0 or 1, which gives the same order as the natural
        // String ordering.
        Collections.sort(keys, new Comparator() {
            @Override
            public int compare(Object o1, Object o2)
            {
                return compare((String) o1, (String) o2);
            }

            int compare(String param1, String param2)
            {
                if (param1.compareTo(param2) > 0)
                    return 1;
                else if (param1.compareTo(param2) < 0)
                    return -1;
                else
                    return 0;
            }
        });

        StringBuffer buffer = new StringBuffer();
        for (String key : keys)
        {
            String value = params.get(key);
            if (!TextUtils.isEmpty(value))
            {
                buffer.append(key).append("=");
                buffer.append(value).append("&");
            }
        }

        // Newline removal applies to keys and values alike, and the trailing '&' is kept.
        String result = buffer.toString().replaceAll("\n", "").replaceAll("\r", "");

        return result;
    }
}
