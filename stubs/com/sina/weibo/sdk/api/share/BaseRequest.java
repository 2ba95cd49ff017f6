// Stand-in for the Sina Weibo SDK (3.x share API, com.sina.weibo.sdk): a request the app hands to the Weibo app.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
