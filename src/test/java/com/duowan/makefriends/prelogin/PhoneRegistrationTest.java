package com.duowan.makefriends.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.makefriends.vl.VLApplication;
import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.UdbServerStandIn;
import com.yy.android.udbopensdk.entity.SendSmsCode4RegAck;
import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.wrapper.UnPackHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegistrationTest implements PreLoginCallback.ICheckRegisterCallback,
        PreLoginCallback.ISmsCodeDownCallback, PreLoginCallback.IRegisterCallback {

    private UdbServerStandIn server;
    private final List<Object[]> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new UdbServerStandIn();
        UdbConfig.INSTANCE.setDebug(true);
        UdbConfig.INSTANCE.setDebugAddress("127.0.0.1");
        UdbConfig.INSTANCE.setDebugPort(server.getPort());
        NotificationCenter.INSTANCE.addObserver(this);
    }

    @After
    public void tearDown() throws Exception {
        NotificationCenter.INSTANCE.removeObserver(this);
        server.close();
    }

    @Override
    public void onCheckRegisterEvent(boolean available, int code, String message) {
        answers.add(new Object[]{"check", available, message});
    }

    @Override
    public void onSmsCodeDown(boolean result, int retCode, String strCodeContent, boolean needUserInput) {
        answers.add(new Object[]{"sms", result, strCodeContent});
    }

    @Override
    public void onRegisterEvent(boolean result, int code, String errTip) {
        answers.add(new Object[]{"register", result, errTip});
    }

    private Object[] awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 400 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse("no answer", answers.isEmpty());
        return answers.remove(0);
    }

    private PreLoginModel model() {
        return VLApplication.instance().getModel(PreLoginModel.class);
    }

    @Test
    public void onlyAMobileNumberCanBeChecked() throws Exception {
        model().checkMobileRegister("1390000000");
        assertEquals(false, awaitAnswer()[1]);
        model().checkMobileRegister("13900000000");
        assertEquals(true, awaitAnswer()[1]);
    }

    @Test
    public void theCodeRequestForARegisteredNumberIsTurnedDown() throws Exception {
        assertTrue(model().getReqSmsCode("13900000000"));
        JSONObject request = server.takeRequest(20000);
        assertEquals("UdbSendSmsReq4Reg", request.getString("uri"));

        UdbProtoParser.UDBSendSmscodeRes4Reg sent = new UdbProtoParser.UDBSendSmscodeRes4Reg();
        sent.resCode = SendSmsCode4RegAck.RE_REGISTER;
        server.answer(sent);
        Object[] answer = awaitAnswer();
        assertEquals("sms", answer[0]);
        assertEquals(false, answer[1]);
        assertEquals("账户已经被注册", answer[2]);
    }

    @Test
    public void aRegistrationWithTheCodeKeepsTheNewAccountForTheLogin() throws Exception {
        model().registerByPhone("13900000001", "1357", "pass-word");
        JSONObject request = server.takeRequest(20000);
        assertEquals("1357", request.getString("smsCode"));

        UdbProtoParser.UdbRegister4PhoneRes res = new UdbProtoParser.UdbRegister4PhoneRes();
        res.yyuid = 5L;
        res.ms0 = "token-5".getBytes();
        server.answer(res);
        Object[] answer = awaitAnswer();
        assertEquals("register", answer[0]);
        assertEquals(true, answer[1]);

        Types.RegisterFinishedEventData data = model().getLatestRegisterInfo();
        assertEquals("13900000001", data.passport);
        assertEquals("token-5", data.token);
        ShadowCore.Call call = ShadowCore.lastCall(173);
        assertNotNull(call);
        Types.RegisterFinishedEventData sentDown = new UnPackHelper(ByteBuffer.wrap(call.data)).readPackable(Types.RegisterFinishedEventData.class);
        assertEquals("13900000001", sentDown.passport);
    }
}
