/*
 * Activity that receives WeChat and Weibo share callbacks and passes each result to
 * ShareSdk.INSTANCE. On creation it gives its launching intent to both SDKs through ShareSdk.
 * Later intents reach only the Weibo registration, and activity results go to the Weibo callback
 * handler. A non-null WeChat response closes the activity once it has been handled.
 */
package com.yy.android.sharesdk.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.yy.android.sharesdk.ShareSdk;

public class ShareBaseActivity extends Activity implements IWXEventListener, IWeiboHandler.Response {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSdk.INSTANCE.registerWeiXinEventHandler(getIntent(), this);
        ShareSdk.INSTANCE.registerWBResponse(getIntent(),this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareSdk.INSTANCE.handleWBCallback(requestCode, resultCode, data);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("sharedev","onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("sharedev", "-  baseResp");
        if (null != resp) {
            ShareSdk.INSTANCE.handleWeiXinOnResp(resp);
            // Finishing only after a non-null WeChat response keeps the activity open for empty
            // callbacks; the Weibo path below never finishes it.
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the Weibo registration is repeated for a new intent; WeChat registration happens in
        // onCreate alone.
        ShareSdk.INSTANCE.registerWBResponse(intent,this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if(null != baseResponse){
            ShareSdk.INSTANCE.handleWbOnResp(baseResponse);
        }
    }
}
