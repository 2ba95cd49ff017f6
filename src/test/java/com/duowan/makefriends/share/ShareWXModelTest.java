/*
 * Tests ShareWXModel.shareContent with a Moments link share. Setup installs WeChat, creates the
 * singing-room model and signals that app secrets are ready, all before the share screen is built.
 * The helper fills a ShareInfo, calls shareContent with a listener that records each callback, and
 * waits until the request appears in WXApiStandIn.SENT. answer builds a SendMessageToWX.Resp for
 * the same transaction and delivers it by starting the share screen with it as extras. The tests
 * check the request's fields and which listener callback the answer leads to.
 */
package com.duowan.makefriends.share;

import static com.duowan.makefriends.share.ShareTestSupport.answerWith;
import static com.duowan.makefriends.share.ShareTestSupport.idle;
import static com.duowan.makefriends.share.ShareTestSupport.install;
import static com.duowan.makefriends.share.ShareTestSupport.secretsArrive;
import static com.duowan.makefriends.share.ShareTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.duowan.makefriends.MakeFriendsApplication;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiStandIn;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The WeChat share backend: a link share built the way ShareModel builds it for Moments goes to
 * WeChat, and WeChat's answer, coming back to the share screen, reaches the share's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareWXModelTest {
    private static final String TOPIC_URL = "http://web.share-app.example/xh_share/feed.html?id=42";

    private ShareTestActivity activity;
    /**
     * One string per callback: the json passed on success, "fail" with the code, or "cancel".
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        ShareTestSupport.startApp();
        // Static list, cleared so requests from an earlier test don't count.
        WXApiStandIn.SENT.clear();
        install(WXApiStandIn.WECHAT_PACKAGE, ShareTestSupport.WECHAT_SUPPORTED_API);
        MakeFriendsApplication.instance().getModel(ShareSingRoomModel.class);
        secretsArrive();
        activity = Robolectric.buildActivity(ShareTestActivity.class).setup().get();
    }

    @Test
    public void aTopicSharedToMomentsCarriesItsTitleAndLinkAndWeChatsAnswerReachesTheListener() throws Exception {
        SendMessageToWX.Req req = shareTopicToMoments();

        // Scene 1, set in the helper, is expected to pass through unchanged.
        assertEquals(1, req.scene);
        assertEquals("A topic worth reading", req.message.title);
        // Title and description are both expected to come from the ShareInfo's title and
        // description arguments, which hold the same text here.
        assertEquals("A topic worth reading", req.message.description);
        // The link is expected to come from info.text.
        assertEquals(TOPIC_URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The 400×400 ARGB bitmap is 400 × 400 × 4 = 640,000 bytes raw, so the thumbnail must be
        // shrunk or compressed to fit in 32,768 bytes.
        assertTrue(req.message.thumbData.length <= 32 * 1024);

        answer(req, BaseResp.ErrCode.ERR_OK);

        // The json handed to onCompleteSuc is expected to be the string "success".
        assertEquals("success", results.get(0));
    }

    @Test
    public void aShareTheUserCancelsInWeChatFailsWithCode25() throws Exception {
        SendMessageToWX.Req req = shareTopicToMoments();

        answer(req, BaseResp.ErrCode.ERR_USER_CANCEL);

        // A user cancel in WeChat is expected to arrive through onFail with code 25, not through
        // onCancel.
        assertEquals("fail 25", results.get(0));
    }

    private SendMessageToWX.Req shareTopicToMoments() throws Exception {
        // A link share: the bitmap becomes the thumbnail and text holds the link.
        ShareInfo info = new ShareInfo(5, "A topic worth reading", "A topic worth reading", "");
        info.mediaType = 3;
        info.bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        info.text = TOPIC_URL;
        info.scene = 1;
        ShareWXModel.shareContent(activity, info, new OnActionResultListener() {
            @Override
            public void onCompleteSuc(TokenInfo token, BindInfo info, String json) {
                results.add(json);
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
        });
        // The request is built away from the main thread and posted back, so the looper runs until
        // it is recorded.
        waitFor(() -> !WXApiStandIn.SENT.isEmpty());
        return (SendMessageToWX.Req) WXApiStandIn.SENT.get(0);
    }

    private void answer(SendMessageToWX.Req req, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // The answer carries the request's transaction, so it matches the share in flight.
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        answerWith(extras);
        // Lets the new screen pass the answer to the listener before the caller checks results.
        idle();
    }
}
