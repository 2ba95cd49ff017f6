// Stand-in for the Sina Weibo SDK (3.x share API, com.sina.weibo.sdk): a share with one object, for Weibo apps
// of older API levels.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
