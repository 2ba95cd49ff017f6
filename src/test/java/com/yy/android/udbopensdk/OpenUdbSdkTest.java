package com.yy.android.udbopensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.tools.ErrorCode;
import com.yy.android.udbopensdk.entity.GetPicCodeAck;
import com.yy.android.udbopensdk.entity.JumpCode;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.entity.SMS2LoginResAck;
import com.yy.android.udbopensdk.entity.SendSMS4LoginResAck;
import com.yy.android.udbopensdk.parser.UdbProtoParser;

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
    public void aLoginThatNeedsAMobileTokenIsFinishedWithTheToken() throws Exception {
        OpenUdbSdk.INSTANCE.LoginWithPassword("dave", "secret", "", listener);
        assertNotNull(server.takeRequest(20000));
        UdbProtoParser.UdbLoginRes2 next = loginRes(LoginAck2.NEED_NEXT_VERIFY, 0, null);
        UdbProtoParser.DynamicTokenReq token = new UdbProtoParser.DynamicTokenReq();
        token.tokenType = 2;
        token.verificationTitle = "手机令牌".getBytes();
        next.dynamicTokenReqs = java.util.Collections.singletonList(token);
        server.answer(next);
        assertEquals(2, ((LoginAck2) listener.awaitResult()).dynamicTokenReqs.get(0).tokenType);

        Recorder second = new Recorder();
        OpenUdbSdk.INSTANCE.LoginWithMobileToken("654321", "", second);
        JSONObject request = server.takeRequest(20000);
        assertEquals("dave", request.getString("user"));
        assertEquals(2, request.getInt("dynamicTokenType"));
        assertEquals("654321", new String(Base64.decode(request.getString("dynamicToken"), 0)));
        server.answer(loginRes(LoginAck2.SUCCESS, 7L, "token-7"));
        assertEquals(7L, ((LoginAck2) second.awaitResult()).yyuid);
        assertTrue(OpenUdbSdk.INSTANCE.isLogin());
    }

    @Test
    public void smsLoginSendsTheCodeRequestThenLogsInWithTheCode() throws Exception {
        OpenUdbSdk.INSTANCE.sendSMS4Login("13800000000", null, listener);
        assertEquals("13800000000", server.takeRequest(20000).getString("mobile"));
        UdbProtoParser.sendSMS4LoginRes sent = new UdbProtoParser.sendSMS4LoginRes();
        sent.resCode = 0;
        server.answer(sent);
        assertEquals(0, ((SendSMS4LoginResAck) listener.awaitResult()).resCode);

        Recorder login = new Recorder();
        OpenUdbSdk.INSTANCE.loginWithSms("13800000000", "2468", null, null, null, login);
        JSONObject request = server.takeRequest(20000);
        assertEquals("SMS2LoginReq", request.getString("uri"));
        assertEquals("2468", request.getString("smscode"));
        UdbProtoParser.SMS2LoginRes res = new UdbProtoParser.SMS2LoginRes();
        res.yyuid = 99L;
        res.login_data = new UdbProtoParser.LoginData2();
        res.login_data.accessToken = "token-99".getBytes();
        server.answer(res);
        assertEquals(99L, ((SMS2LoginResAck) login.awaitResult()).yyuid);
        assertEquals("13800000000", OpenUdbSdk.INSTANCE.getSelfLoginList().get(0).accountName);
    }

    @Test
    public void registrationWithoutTheSmsCodeFails() {
        OpenUdbSdk.INSTANCE.registerByPhone("13900000000", "pass-word", "", null, listener);

        assertEquals(ErrorCode.get(ErrorCode.SMSCODE_REQUIRED), listener.failure);
    }

    @Test
    public void aPictureCodeIsTakenOnlyForItsOwnRequest() throws Exception {
        OpenUdbSdk.INSTANCE.refreshIdentifyCode(listener);
        JSONObject request = server.takeRequest(20000);
        UdbProtoParser.GetPicCodeRep picture = new UdbProtoParser.GetPicCodeRep();
        picture.strSeq = request.getString("strSeq").getBytes();
        picture.strImg = new byte[]{1, 2, 3};
        server.answer(picture);
        assertEquals(3, ((GetPicCodeAck) listener.awaitResult()).imgByte.length);

        Recorder other = new Recorder();
        OpenUdbSdk.INSTANCE.refreshIdentifyCode(other);
        assertNotNull(server.takeRequest(20000));
        picture.strSeq = "someone-else".getBytes();
        server.answer(picture);
        other.awaitFailure();
        assertEquals("strSeq not the same ", other.failure);
    }

    @Test
    public void aJumpTicketIsMadeOnlyForALoggedInAccount() throws Exception {
        OpenUdbSdk.INSTANCE.ExchangeTicket(11L, "app-2", listener);
        assertEquals(ErrorCode.get(ErrorCode.CAN_NOT_FOUND_YYUID), listener.failure);

        Recorder login = new Recorder();
        OpenUdbSdk.INSTANCE.LoginWithPassword("erin", "secret", "", login);
        assertNotNull(server.takeRequest(20000));
        server.answer(loginRes(LoginAck2.SUCCESS, 11L, "token-11"));
        login.awaitResult();

        Recorder ticket = new Recorder();
        OpenUdbSdk.INSTANCE.ExchangeTicket(11L, "app-2", ticket);
        JumpCode code = (JumpCode) ticket.result;
        assertEquals("app-2", code.getTagappid());
        assertTrue(code.getOtps().length > 20);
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

        void awaitFailure() throws InterruptedException {
            for (int i = 0; i < 400 && result == null && failure == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertNotNull(failure);
        }
    }
}
