/*
 * Common request header fields: version (defaults to 1), sequence, requester uid, app id and
 * command id.
 */
package com.duowan.makefriends.model.gift.request;

import android.support.annotation.Keep;

@Keep
public class BaseRequest {
    /** 版本号 */
    public int version = 1;
    public long seq;
    /** (请求者的uid) */
    public long uid;
    /** 应用id */
    public long appId;
    /** 数据协议id */
    public int cmd;
}
