// Stand-in for the Sina Weibo SDK (3.x share API, com.sina.weibo.sdk): creates the handle on the Weibo app.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public final class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareApiStandIn(context, appKey);
    }
}
