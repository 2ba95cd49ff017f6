// Stand-in for the Tencent Weibo SDK (com.tencent.weibo): the posting API; calls are recorded in
// ServerCall.REQUESTS.
package com.tencent.weibo.android.api;

import android.content.Context;

import com.tencent.weibo.android.model.AccountModel;
import com.tencent.weibo.android.network.HttpCallback;

public class WeiboApi {
    private final AccountModel account;

    public WeiboApi(AccountModel account) {
        this.account = account;
    }

    /**
     * Here and in the two methods below, location, format, the flags, resultType and resultMode
     * are dropped, and nothing is sent, unlike the SDK, which posts them.
     */
    public void addWeibo(Context context, String content, String format, double longitude, double latitude,
            int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> resultType, int resultMode) {
        ServerCall.record("t/add", account.accessToken, content, null, callback);
    }

    public void addPicture(Context context, String content, String format, double longitude, double latitude,
            String picture, int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> resultType,
            int resultMode) {
        ServerCall.record("t/add_pic", account.accessToken, content, picture, callback);
    }

    public void addPictureUrl(Context context, String content, String format, double longitude, double latitude,
            String pictureUrl, int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> resultType,
            int resultMode) {
        ServerCall.record("t/add_pic_url", account.accessToken, content, pictureUrl, callback);
    }
}
