// Stand-in for the Sina Weibo SDK (3.x share API, com.sina.weibo.sdk): the app's handle on the Weibo app.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean registerApp();

    boolean sendRequest(BaseRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
