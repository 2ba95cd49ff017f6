// Stand-in for the Sina Weibo SDK (3.x share API, com.sina.weibo.sdk): a share with text, image and web page
// together.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
