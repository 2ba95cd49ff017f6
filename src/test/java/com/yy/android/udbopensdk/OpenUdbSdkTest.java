package com.yy.android.udbopensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.android.udbopensdk.utils.CommonUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenUdbSdkTest {
    private UdbServerStandIn server;
    private final Recorder listener = new Recorder();

    @Before
    public void setUp() throws Exception {
        server = new UdbServerStandIn();
        UdbConfig.INSTANCE.setDebug(true);
        UdbConfig.INSTANCE.setDebugAddress("127.0.0.1");
        UdbConfig.INSTANCE.setDebugPort(server.getPort());
        OpenUdbSdk.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void passwordLoginSendsTheAccountAndRemembersItOnSuccess() throws Exception {
        OpenUdbSdk.INSTANCE.LoginWithPassword("alice", "secret", "", listener);

        JSONObject request = server.takeRequest(20000);
        assertEquals("UdbLoginReq2", request.getString("uri"));
        assertEquals("alice", request.getString("user"));
        assertEquals(1, request.getInt("userTokenType"));
        assertEquals(CommonUtils.sha1("secret"), new String(Base64.decode(request.getString("userToken"), 0)));

        server.answer(loginRes(LoginAck2.SUCCESS, 42L, "token-42"));
        LoginAck2 ack = (LoginAck2) listener.awaitResult();
        assertEquals(42L, ack.yyuid);
        assertEquals("token-42", ack.loginData.accessToken);
        assertTrue(OpenUdbSdk.INSTANCE.isLogin());
        assertEquals("alice", OpenUdbSdk.INSTANCE.getSelfLoginList().get(0).accountName);
    }

    private static UdbProtoParser.UdbLoginRes2 loginRes(int resCode, long yyuid, String accessToken) {
        UdbProtoParser.UdbLoginRes2 res = new UdbProtoParser.UdbLoginRes2();
        res.resCode = resCode;
        res.yyuid = yyuid;
        if (accessToken != null) {
            res.loginData = new UdbProtoParser.LoginData2();
            res.loginData.yyid = yyuid;
            res.loginData.accessToken = accessToken.getBytes();
        }
        return res;
    }

    /** Records what the SDK hands its listener; the answers come on the main looper. */
    static class Recorder implements OnResultListener {
        IUdbResult result;
        String failure;

        @Override
        public void onResult(IUdbResult result) {
            this.result = result;
        }

        @Override
        public void onFail(String failMsg) {
            failure = failMsg;
        }

        IUdbResult awaitResult() throws InterruptedException {
            for (int i = 0; i < 400 && result == null && failure == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertNull(failure);
            assertNotNull(result);
            return result;
        }
    }
}
