package com.yy.platform.loginlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.platform.baseservice.YYServiceCore;
import com.yy.platform.loginlite.utils.ServerUrls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginHttpTest {
    private SmsLoginServerStandIn server;
    private final List<Object> answers = new ArrayList<Object>();
    private final ISmsLoginCallback callback = new ISmsLoginCallback() {
        @Override
        public void onSuccess(int flag, YYInfo info) {
            answers.add(info);
        }

        @Override
        public void onNext(int flag, int errCode, String desc, NextVerify nextVerify) {
            answers.add(nextVerify);
        }

        @Override
        public void onFail(int flag, int errType, int errCode, String desc) {
            answers.add(errType + "/" + errCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        YYServiceCore.init(RuntimeEnvironment.getApplication(), 0, "", null, null);
        server = new SmsLoginServerStandIn();
        ServerUrls.setHttpUrl(server.getUrl());
        AuthCore.setSessionData(null);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        YYServiceCore.deInit();
    }

    @Test
    public void theCodeIsPostedAndTheAccountComesBack() throws Exception {
        Thread login = start("13800000000", "2468", null);
        SmsLoginServerStandIn.Request request = server.takeRequest(10000);
        assertEquals("/UdbApp.LoginServer.LoginObj/LoginBySms", request.path);
        assertEquals("13800000000", request.headers.get("Uid"));
        assertEquals("2468", new JSONObject(request.body).getString("smscode"));

        server.answer("{\"errcode\":0,\"userData\":\"{\\\"uid\\\":42,\\\"credit\\\":\\\"c-42\\\"}\","
                + "\"serverTime\":1700000000,\"isnewuser\":1}");
        YYInfo info = (YYInfo) finish(login);
        assertEquals(42L, info.mUid);
        assertEquals("c-42", info.mCredit);
        assertEquals(1700000000L, info.mTS);
        assertTrue(info.mIsNewUser);
    }

    @Test
    public void aSecondCheckIsHandedBackAndItsSessionGoesWithTheNextTry() throws Exception {
        Thread login = start("13800000000", "2468", null);
        server.takeRequest(10000);
        server.answer("{\"errcode\":1,\"dynVer\":\"slide\",\"sessiondata\":\"s-1\"}");
        assertEquals("slide", ((NextVerify) finish(login)).mDynVer);

        Thread again = start("13800000000", "2468", "slide-ok");
        JSONObject body = new JSONObject(server.takeRequest(10000).body);
        assertEquals("s-1", body.getString("sessiondata"));
        assertEquals("slide-ok", body.getString("dynCode"));
        server.answer("{\"errcode\":3,\"description\":\"短信验证码错误\"}");
        assertEquals("4/3", finish(again));
    }

    @Test
    public void anUnreachableGatewayIsANetworkFailure() throws Exception {
        server.close();

        assertEquals("3/-1", finish(start("13800000000", "2468", null)));
    }

    private Thread start(String phone, String code, String dynCode) {
        answers.clear();
        Thread thread = new Thread(new SmsLoginHttp(new AuthCore(), RuntimeEnvironment.getApplication(),
                System.currentTimeMillis(), phone, code, dynCode, false, callback));
        thread.start();
        return thread;
    }

    private Object finish(Thread login) throws InterruptedException {
        login.join(20000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        return answers.get(0);
    }
}
