/*
 * Hub API that reports a JSON moreinfo object under an event id.
 */
package com.duowan.makefriends.statis;

import com.duowan.makefriends.common.provider.ICoreApi;

import org.json.JSONObject;

public interface IStatis extends ICoreApi {
    void report(JSONObject moreInfo, String eventId);
}
