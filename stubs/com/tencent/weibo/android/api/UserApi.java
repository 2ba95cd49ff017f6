// Stand-in for the Tencent Weibo SDK (com.tencent.weibo): the user API; calls are recorded in
// ServerCall.REQUESTS.
package com.tencent.weibo.android.api;

import android.content.Context;

import com.tencent.weibo.android.model.AccountModel;
import com.tencent.weibo.android.network.HttpCallback;

public class UserApi {
    private final AccountModel account;

    public UserApi(AccountModel account) {
        this.account = account;
    }

    /**
     * No request is sent and callback is not called here; format, resultType and resultMode are
     * ignored.
     */
    public void getUserInfo(Context context, String format, HttpCallback callback, Class<?> resultType, int resultMode) {
        ServerCall.record("user/info", account.accessToken, null, null, callback);
    }
}
