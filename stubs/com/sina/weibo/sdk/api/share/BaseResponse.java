// Stand-in for the Sina Weibo SDK (3.x share API, com.sina.weibo.sdk): the Weibo app's answer to a share. It
// travels to the app as intent extras (toBundle) that IWeiboShareAPI.handleWeiboResponse reads
// back.
package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

public class BaseResponse {
    static final String KEY_ERR_CODE = "wb_resp_errcode";
    static final String KEY_ERR_MSG = "wb_resp_errmsg";
    static final String KEY_TRANSACTION = "wb_resp_transaction";

    public int errCode;
    public String errMsg;
    public String transaction;

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_ERR_CODE, errCode);
        bundle.putString(KEY_ERR_MSG, errMsg);
        bundle.putString(KEY_TRANSACTION, transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
        errMsg = bundle.getString(KEY_ERR_MSG);
        transaction = bundle.getString(KEY_TRANSACTION);
    }
}
