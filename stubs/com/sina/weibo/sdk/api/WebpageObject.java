// Stand-in for the Sina Weibo SDK (3.x share API, com.sina.weibo.sdk): a link shared as a web page card.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
