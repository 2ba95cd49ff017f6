// Stand-in for the Sina Weibo SDK (3.x share API, com.sina.weibo.sdk): the text of a share.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
