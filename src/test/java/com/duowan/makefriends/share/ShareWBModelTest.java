/*
 * Tests ShareWBModel.shareToWeibo against the Weibo app, with sent requests recorded in
 * WeiboShareApiStandIn.SENT. With the Weibo package installed, the test waits until the request is
 * recorded and checks its status text. It then builds a BaseResponse for the same transaction and
 * hands it to the already-running share screen through newIntent. The listener turns each callback
 * into a string in results, so the tests can check which callback ran and with what code. Without
 * the package, the failure arrives before shareToWeibo returns and nothing is sent.
 */
package com.duowan.makefriends.share;

import static com.duowan.makefriends.share.ShareTestSupport.idle;
import static com.duowan.makefriends.share.ShareTestSupport.install;
import static com.duowan.makefriends.share.ShareTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.duowan.makefriends.MakeFriendsApplication;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareApiStandIn;
import com.sina.weibo.sdk.constant.WBConstants;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The Weibo share backend: a status built the way ShareModel builds it goes to the Weibo app, and
 * the app's answer, delivered to the share screen as a new intent, reaches the share's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareWBModelTest {
    /**
     * The controller is kept, not just the activity, so the answer can be delivered with newIntent
     * to the same screen.
     */
    private ActivityController<ShareTestActivity> screen;
    /**
     * One string per listener callback: "success", "cancel", or "fail" with the code.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        ShareTestSupport.startApp();
        // Static list, cleared so requests from an earlier test don't count.
        WeiboShareApiStandIn.SENT.clear();
        MakeFriendsApplication.instance().getModel(ShareSingRoomModel.class);
        screen = Robolectric.buildActivity(ShareTestActivity.class).setup();
    }

    @Test
    public void aStatusGoesToWeiboAndWeibosAnswerReachesTheListener() throws Exception {
        install(WeiboShareApiStandIn.WEIBO_PACKAGE, 10352);
        // The request's text is expected to be this third constructor argument; info.text is
        // emptied below, and the full sentence must still arrive.
        ShareInfo info = new ShareInfo(7, "", "A topic worth reading http://share.example/feed?id=42", "");
        info.text = "";
        info.mediaType = 0;

        ShareWBModel.shareToWeibo(screen.get(), info, listener());
        // Sending happens off the main thread and posts back, so the looper is run until the
        // request is recorded.
        waitFor(() -> !WeiboShareApiStandIn.SENT.isEmpty());

        SendMultiMessageToWeiboRequest request = (SendMultiMessageToWeiboRequest) WeiboShareApiStandIn.SENT.get(0);
        assertEquals("A topic worth reading http://share.example/feed?id=42", request.multiMessage.textObject.text);

        BaseResponse response = new BaseResponse();
        response.errCode = WBConstants.ErrorCode.ERR_OK;
        // The answer carries the request's transaction, so it matches the share in flight.
        response.transaction = request.transaction;
        Bundle extras = new Bundle();
        response.toBundle(extras);
        // The WeChat tests start a new screen, but the Weibo answer goes to the existing screen as
        // a new intent.
        screen.newIntent(new Intent().putExtras(extras));
        idle();

        assertEquals("success", results.get(0));
    }

    @Test
    public void aWeiboAppWithoutTheShareApiFailsWithCode34() {
        // No package is installed in this test.
        ShareWBModel.shareToWeibo(screen.get(), new ShareInfo(7, "", "text", ""), listener());

        // The failure must already be recorded when shareToWeibo returns, since no looper work
        // runs before this check.
        assertEquals("fail 34", results.get(0));
        assertTrue(WeiboShareApiStandIn.SENT.isEmpty());
    }

    private OnActionResultListener listener() {
        return new OnActionResultListener() {
            @Override
            public void onCompleteSuc(TokenInfo token, BindInfo info, String json) {
                results.add("success");
            }

            @Override
            public void onFail(int errorCode) {
                results.add("fail " + errorCode);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }

            @Override
            public boolean isGetCode() {
                return false;
            }
        };
    }
}
