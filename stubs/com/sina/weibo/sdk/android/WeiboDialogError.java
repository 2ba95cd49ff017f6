// Stand-in for the Sina Weibo SDK (2.x web-OAuth API, com.sina.weibo.sdk.android): a page error in the OAuth web dialog.
package com.sina.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
    public WeiboDialogError(String message) {
        super(message);
    }
}
