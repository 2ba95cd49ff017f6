/*
 * Signs in through WeChat (platform 5), QQ (platform 6) and Weibo (platform 7) with ShareSdk. Each
 * test sets the platform's keys with initKeyInfo and starts login or getSnsInfo from a plain
 * activity, then plays the platform's part: it reads the request recorded in WXApiStandIn.SENT,
 * Tencent.REQUESTS or SsoHandler.REQUESTS and feeds an answer back. The HTTP answers come from
 * paths registered with answer(), and Result records whatever the SDK reports, pumping the main
 * looper while it waits.
 */
package com.yy.android.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXApiStandIn;
import com.tencent.tauth.Tencent;
import com.yy.android.sharesdk.entity.OtherConfig;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.newhttp.HttpReqV1;
import com.yy.android.sharesdk.qzone.QTokenInfo;
import com.yy.android.sharesdk.sina.SinaTokenInfo;
import com.yy.android.sharesdk.weixin.ShareBaseActivity;
import com.yy.android.sharesdk.weixin.WxTokenInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sign-in through ShareSdk: the request reaches the platform's stand-in, the platform's answer comes
 * back through the SDK's own entry (ShareBaseActivity, the SDK listener) and the platform's server
 * is a local HTTP server that "sharesdk.server" points at.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSdkTest {
    private Application app;
    private Activity activity;
    private HttpServer server;
    /**
     * Raw query strings in arrival order; the tests read entry 0 as the first platform call.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These request lists are static, so they are cleared to keep one test's requests out of
        // the next test's index 0.
        WXApiStandIn.SENT.clear();
        Tencent.REQUESTS.clear();
        SsoHandler.REQUESTS.clear();
        // Port 0 lets the system pick a free port, and the real port is read back from the bound
        // address.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.start();
        System.setProperty(HttpReqV1.SERVER_PROPERTY, "http://localhost:" + server.getAddress().getPort());
        ShareSdk.INSTANCE.initContext(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Cleared after each test so no later code points at a stopped server.
        System.clearProperty(HttpReqV1.SERVER_PROPERTY);
        server.stop(0);
    }

    @Test
    public void weChatLoginExchangesTheCodeForAStoredToken() throws Exception {
        // The WeChat package must look installed, since the test without it fails with 12.
        install("com.tencent.mm", 553779201);
        // Both token paths are answered; getting AT2 at the end shows that the refresh followed
        // the code exchange.
        answer("/sns/oauth2/access_token", "{\"access_token\":\"AT1\",\"expires_in\":7200,"
                + "\"refresh_token\":\"RT1\",\"openid\":\"OPENID1\",\"scope\":\"snsapi_userinfo\"}");
        answer("/sns/oauth2/refresh_token", "{\"access_token\":\"AT2\",\"expires_in\":7200,"
                + "\"refresh_token\":\"RT2\",\"openid\":\"OPENID1\",\"scope\":\"snsapi_userinfo\"}");
        OtherConfig config = new OtherConfig();
        config.setScope("snsapi_userinfo");
        config.setState("make_friends");
        ShareSdk.INSTANCE.initKeyInfo(5, "wxapp", "wxsecret", null, config);
        // isGetCode answers false for this login.
        Result result = new Result(false);

        ShareSdk.INSTANCE.login(5, activity, result);

        // The sent request must carry the scope and state from OtherConfig.
        BaseReq sent = WXApiStandIn.SENT.get(0);
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent).scope);
        assertEquals("make_friends", ((SendAuth.Req) sent).state);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "CODE1";
        resp.state = "make_friends";
        // The answer goes back through ShareBaseActivity, and await() pumps the main looper until
        // the listener is called.
        returnFromWeChat(resp);
        result.await();

        // The first query is the code exchange, carrying the app id, the secret and the code from
        // the answer.
        assertTrue(queries.get(0).contains("appid=wxapp&secret=wxsecret&code=CODE1"));
        assertEquals("AT2", result.token.getAccess());
        assertEquals("OPENID1", ((WxTokenInfo) result.token).getOpenId());
        // isLogin must report the stored token, and AT2 rather than AT1 shows that the refreshed
        // token was kept.
        Result stored = new Result(false);
        ShareSdk.INSTANCE.isLogin(5, stored);
        assertEquals("AT2", stored.token.getAccess());
    }

    @Test
    public void weChatLoginWhoseTokenRefreshFailsReportsCode30() throws Exception {
        // Only the access_token path is registered, so the server answers the refresh path with
        // 404, which the SDK reports as code 30.
        install("com.tencent.mm", 553779201);
        answer("/sns/oauth2/access_token", "{\"access_token\":\"AT1\",\"expires_in\":7200,"
                + "\"refresh_token\":\"RT1\",\"openid\":\"OPENID1\",\"scope\":\"snsapi_userinfo\"}");
        ShareSdk.INSTANCE.initKeyInfo(5, "wxapp", "wxsecret", null, new OtherConfig());
        Result result = new Result(false);

        ShareSdk.INSTANCE.login(5, activity, result);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "CODE1";
        returnFromWeChat(resp);
        // waitForAnswer rather than await, since a failure is expected here.
        result.waitForAnswer();

        assertEquals(Integer.valueOf(30), result.failure);
    }

    @Test
    public void weChatLoginWithoutWeChatFailsWithCode12() {
        // No WeChat package is installed, so login fails with 12 before anything is sent.
        ShareSdk.INSTANCE.initKeyInfo(5, "wxapp", "wxsecret", null, new OtherConfig());
        Result result = new Result(false);

        ShareSdk.INSTANCE.login(5, activity, result);

        assertEquals(Integer.valueOf(12), result.failure);
        assertTrue(WXApiStandIn.SENT.isEmpty());
    }

    @Test
    public void qqUserInfoSignsInFirstThenReadsTheProfile() throws Exception {
        answer("/user/get_user_info", "{\"ret\":0,\"nickname\":\"Xiao Ming\",\"gender\":\"男\","
                + "\"figureurl_qq_2\":\"http://q.example/100\"}");
        ShareSdk.INSTANCE.initKeyInfo(6, "qqapp", "qqsecret", "http://www.qq.com", null);
        Result result = new Result(false);

        // getSnsInfo signs in first; idling lets the SDK's Tencent login get recorded before it is
        // read below.
        ShareSdk.INSTANCE.getSnsInfo(6, activity, result);
        shadowOf(Looper.getMainLooper()).idle();
        Tencent.Request login = Tencent.REQUESTS.get(0);
        assertEquals("login", login.action);
        assertEquals("qqapp", login.appId);
        // Completes the login by calling the recorded listener with the token JSON, which lets the
        // SDK go on to read the profile.
        login.listener.onComplete(new JSONObject(
                "{\"access_token\":\"QAT\",\"expires_in\":\"7776000\",\"openid\":\"QOPEN\"}"));
        result.await();

        // The profile query carries the access token, the app id as consumer key and the openid
        // from the login answer.
        assertTrue(queries.get(0).contains("access_token=QAT&oauth_consumer_key=qqapp&openid=QOPEN"));
        assertEquals("Xiao Ming", result.info.getNick());
        // The profile's gender "男" comes back as 1.
        assertEquals(1, result.info.getGender());
        assertEquals("http://q.example/100", result.info.getPortraitUrl());
        Result stored = new Result(false);
        ShareSdk.INSTANCE.isLogin(6, stored);
        assertEquals("QOPEN", ((QTokenInfo) stored.token).getOpenId());
    }

    @Test
    public void weiboLoginThroughTheWeiboAppTakesTheTokenFromItsAnswer() {
        install("com.sina.weibo", 10352);
        ShareSdk.INSTANCE.initKeyInfo(7, "wbapp", "wbsecret", "http://wb.example/callback", null);
        // isGetCode answers true for this login.
        Result result = new Result(true);

        ShareSdk.INSTANCE.login(7, activity, result);

        assertEquals("wbapp", SsoHandler.REQUESTS.get(0).weiboAuth.authInfo.appKey);
        Intent answer = new Intent().putExtra("access_token", "WBAT").putExtra("expires_in", "157679999")
                .putExtra("uid", "1234");
        // The Weibo answer is handed to a fresh ShareBaseActivity's onActivityResult, and the
        // asserts follow at once with no wait, so the token reaches Result during that call.
        Robolectric.buildActivity(ShareBaseActivity.class).create().get()
                .onActivityResult(32973, Activity.RESULT_OK, answer);

        assertEquals("WBAT", result.token.getAccess());
        assertEquals("1234", ((SinaTokenInfo) result.token).getUid());
    }

    /** WeChat hands its answer back through the app's entry activity. */
    private void returnFromWeChat(SendAuth.Resp resp) {
        // The response is written into Bundle extras and sent as an intent, so create() alone
        // hands the answer to the activity.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Robolectric.buildActivity(ShareBaseActivity.class, new Intent(app, ShareBaseActivity.class).putExtras(extras))
                .create();
    }

    private void install(String packageName, int versionCode) {
        // Registering the package with the shadow package manager is enough for the SDK's install
        // check to find it.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void answer(String path, String body) {
        // Each path gets its own handler, which records the raw query, sends a fixed-length body
        // and closes the stream with try-with-resources, which ends the exchange.
        server.createContext(path, exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /**
     * Records the one outcome of a call; done is set by success, failure and cancel alike, so a
     * wait ends on any of them.
     */
    private static class Result implements OnActionResultListener {
        private final boolean getCode;
        TokenInfo token;
        BindInfo info;
        Integer failure;
        boolean done;

        Result(boolean getCode) {
            this.getCode = getCode;
        }

        @Override
        public void onCompleteSuc(TokenInfo token, BindInfo info, String json) {
            this.token = token;
            this.info = info;
            done = true;
        }

        @Override
        public void onFail(int errorCode) {
            failure = errorCode;
            done = true;
        }

        @Override
        public void onCancel() {
            done = true;
        }

        @Override
        public boolean isGetCode() {
            return getCode;
        }

        /**
         * Success is expected: no failure code, and at least one of token and info present.
         */
        void await() throws InterruptedException {
            waitForAnswer();
            assertEquals(null, failure);
            assertNotNull(token != null ? token : info);
        }

        void waitForAnswer() throws InterruptedException {
            // Polls for at most 10 seconds, idling the main looper each round so that posted
            // callbacks can run, and fails with "no answer" if none came.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
        }
    }
}
