/*
 * Callback contract handed a URL, a success flag and a parsed JSON object.
 */
package com.duowan.makefriends.http;

import org.json.JSONObject;

public abstract class HttpJsonResponse {
    public abstract void onDownload(String url, boolean success, JSONObject jsonObject);
}
