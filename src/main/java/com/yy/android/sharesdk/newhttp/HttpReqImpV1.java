/*
 * Concrete HttpReqV1 that stores the URL, post body, response type and callback in base-class
 * fields, then turns the response stream into a String. parseResponse reads every line, closes the
 * readers and returns the text for any responseType. A null stream yields null.
 */
package com.yy.android.sharesdk.newhttp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 具体Http请求，完成构造请求参数，解析返回等操作
 * 
 */
public class HttpReqImpV1 extends HttpReqV1
{
    private static final String TAG = HttpReqImpV1.class.getClass().getSimpleName();
    /* 返回结构类型，0--String型，目前只考虑String */
    private Integer responseType = 0;

    /**
     * 初始化
     * 
     * @param serverUrl 请求Url
     * @param postContents post请求需要数据，没有为空
     * @param responseType 返回结果类型
     * @param callback 回调
     */
    public HttpReqImpV1(String serverUrl, String postContents, Integer responseType, HttpCallbackV1 callback)
    {
        this.url = serverUrl;
        this.callback = callback;
        this.responseType = responseType;

        this.postContent = postContents;
    }

    @Override
    protected Object parseResponse(InputStream is) throws Exception
    {
        if (is != null)
        {
            // No charset is given, so bytes are decoded with the platform default charset.
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String line = null;
            // readLine drops line terminators, so lines are joined with no separator; for example,
            // "a\nb" becomes "ab".
            while ((line = br.readLine()) != null)
            {
                sb.append(line);
            }
            br.close();
            isr.close();

            // responseType is unboxed here, so it must not be null. Case 0 falls through to
            // default, so every type returns the string.
            switch (responseType)
            {
            case 0:

            default:
                return sb.toString();
            }
        }
        return null;
    }
}
