// Stand-in for the Sina Weibo SDK (2.x web-OAuth API, com.sina.weibo.sdk.android): an error answer of the Weibo server;
// its message is the server's JSON error body.
package com.sina.weibo.sdk.android;

public class WeiboException extends Exception {
    public WeiboException(String message) {
        super(message);
    }
}
