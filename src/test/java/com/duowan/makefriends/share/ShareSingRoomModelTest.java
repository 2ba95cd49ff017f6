/*
 * Exercises ShareSingRoomModel's WeChat-friends share from request to answer. The helper installs
 * WeChat, signals that app secrets are ready, calls shareToWXFriends and waits until a request
 * shows up in WXApiStandIn.SENT. answer then builds a matching SendMessageToWX.Resp and delivers
 * it by starting the share screen with it as extras. The model's report callback fills the
 * reported list, and toast text is read with latestToastText. The order install, secrets, share
 * matters: the last test skips only the install and expects the not-installed hint.
 */
package com.duowan.makefriends.share;

import static com.duowan.makefriends.share.ShareTestSupport.answerWith;
import static com.duowan.makefriends.share.ShareTestSupport.idle;
import static com.duowan.makefriends.share.ShareTestSupport.install;
import static com.duowan.makefriends.share.ShareTestSupport.latestToastText;
import static com.duowan.makefriends.share.ShareTestSupport.secretsArrive;
import static com.duowan.makefriends.share.ShareTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.provider.singing.data.ShareType;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The singing room's share: WeChat gets the room link through the share SDK, and WeChat's answer,
 * coming back to the share screen, ends in the toast and the report.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSingRoomModelTest {
    private static final String ROOM_URL = "https://page.app.example/a/singing-room/index.html?shareId=7";

    private ShareSingRoomModel model;
    private ShareTestActivity activity;
    /**
     * Share types the model reports as successful, one per confirmed share.
     */
    private final List<ShareType> reported = new ArrayList<>();

    @Before
    public void setUp() {
        ShareTestSupport.startApp();
        // Both are static, so they are cleared here to keep one test's sent requests or result
        // listener out of the next.
        WXApiStandIn.SENT.clear();
        ShareWXModel.setResultListener(null);
        // Taken from the application instance that startApp created, so it is the model the app
        // itself would use.
        model = MakeFriendsApplication.instance().getModel(ShareSingRoomModel.class);
        model.setOnReportShareSuccess(reported::add);
        activity = Robolectric.buildActivity(ShareTestActivity.class).setup().get();
    }

    @Test
    public void aWeChatShareThatWeChatConfirmsIsToastedAndReported() throws Exception {
        SendMessageToWX.Req req = shareToWeChatFriends();

        // A friends share is expected to carry scene 0; the Moments share in ShareWXModelTest
        // carries 1.
        assertEquals(0, req.scene);
        assertEquals("Sing with me", req.message.title);
        assertEquals(ROOM_URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The 200×200 logo must end up as non-empty thumbnail bytes.
        assertTrue(req.message.thumbData.length > 0);

        // A success answer is expected to give the success toast and one WXFriends report.
        answer(req, BaseResp.ErrCode.ERR_OK);

        assertEquals("分享成功", latestToastText());
        assertEquals(1, reported.size());
        assertEquals(ShareType.WXFriends, reported.get(0));
    }

    @Test
    public void aShareThatWeChatRefusesShowsTheFailureToastAndIsNotReported() throws Exception {
        SendMessageToWX.Req req = shareToWeChatFriends();

        // A denied answer gives the failure toast and no report.
        answer(req, BaseResp.ErrCode.ERR_AUTH_DENIED);

        assertEquals("分享失败", latestToastText());
        assertTrue(reported.isEmpty());
    }

    @Test
    public void withoutWeChatTheShareStopsWithTheNotInstalledHint() {
        // Secrets are ready here, so the hint comes from WeChat not being installed, not from
        // missing secrets.
        secretsArrive();

        model.shareToWXFriends(activity, "Sing with me", "Come and listen", logo(), ROOM_URL);
        idle();

        assertEquals("您还没有安装微信", latestToastText());
        // Nothing may reach WeChat when it is not installed.
        assertTrue(WXApiStandIn.SENT.isEmpty());
    }

    private SendMessageToWX.Req shareToWeChatFriends() throws Exception {
        install(WXApiStandIn.WECHAT_PACKAGE, ShareTestSupport.WECHAT_SUPPORTED_API);
        secretsArrive();
        model.shareToWXFriends(activity, "Sing with me", "Come and listen", logo(), ROOM_URL);
        // The request is built away from the main thread and posted back, so the looper has to
        // keep running until it appears.
        waitFor(() -> !WXApiStandIn.SENT.isEmpty());
        return (SendMessageToWX.Req) WXApiStandIn.SENT.get(0);
    }

    private void answer(SendMessageToWX.Req req, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // Copying the transaction ties the answer to the request it replies to.
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        answerWith(extras);
        // Lets the started screen pass the answer on before the caller checks toasts and reports.
        idle();
    }

    private static Bitmap logo() {
        return Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
    }
}
