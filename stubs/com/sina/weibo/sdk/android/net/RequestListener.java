// Stand-in for the Sina Weibo SDK (2.x web-OAuth API, com.sina.weibo.sdk.android): the outcome of a call on the Weibo
// server.
package com.sina.weibo.sdk.android.net;

import com.sina.weibo.sdk.android.WeiboException;

import java.io.IOException;

public interface RequestListener {
    void onComplete(String response);

    void onIOException(IOException e);

    void onError(WeiboException e);
}
