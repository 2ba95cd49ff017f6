/*
 * Routes the answers of the WeChat and Weibo SDKs from a screen back to the share models. The
 * starting intent is checked in onCreate and every later intent in onNewIntent, Weibo's activity
 * results go to ShareSdk, and the two SDK callback interfaces forward each response they receive.
 * Screens get this routing by extending the class.
 */
package com.duowan.makefriends.share;

import android.content.Intent;
import android.os.Bundle;

import com.duowan.makefriends.MakeFriendsActivity;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.yy.android.sharesdk.ShareSdk;

/**
 * Base of the screens that start a share or a third-party sign-in: WeChat's and Weibo's answers
 * that come back to the screen (in its intent, a new intent or an activity result) go to
 * ShareWXModel and ShareWBModel, which hand them on to ShareSdk.
 */
public class ShareBaseActivity extends MakeFriendsActivity implements IWXAPIEventHandler, IWeiboHandler.Response {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // this is passed as the handler, which is why the class implements both SDK callback
        // interfaces and receives their responses in onResp and onResponse.
        ShareWXModel.handleWxIntent(getIntent(), this);
        ShareWBModel.handleWeiboIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent rather than the one the
        // screen was started with.
        setIntent(intent);
        ShareWXModel.handleWxIntent(intent, this);
        ShareWBModel.handleWeiboIntent(intent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code goes to ShareSdk; picking out Weibo's results is left to it.
        ShareSdk.INSTANCE.handleWBCallback(requestCode, resultCode, data);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        ShareWXModel.onWeixinResponse(resp);
    }

    @Override
    public void onResponse(BaseResponse response) {
        ShareWBModel.handleWeiboResponse(response);
    }
}
