package com.duowan.makefriends.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.duowan.makefriends.person.PersonSelectGenderActivity;
import com.duowan.xunhuan.R;
import com.yy.android.udbopensdk.UdbConfig;
import com.yy.android.udbopensdk.UdbServerStandIn;
import com.yy.android.udbopensdk.parser.UdbProtoParser;
import com.yy.android.udbopensdk.utils.CommonUtils;
import com.yy.wrapper.UnPackHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    /**
     * A new server is made for each test, and tearDown closes it whether the test passed or
     * failed.
     */
    private UdbServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new UdbServerStandIn();
        UdbConfig.INSTANCE.setDebug(true);
        UdbConfig.INSTANCE.setDebugAddress("127.0.0.1");
        // The port is read from the server, so the client reaches this test's server whatever port
        // it got.
        UdbConfig.INSTANCE.setDebugPort(server.getPort());
        ShadowCore.reset();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void theCodeAndPasswordRegisterLogInAndLeadToPickingTheGender() throws Exception {
        // The phone goes in with step 2; the same phone must later come back as the login account
        // and as the registration passport.
        Intent start = new Intent().putExtra("phone", "13900000003").putExtra("step", 2);
        SetPasswordActivity activity = Robolectric.buildActivity(SetPasswordActivity.class,
                start.setClassName("com.duowan.xunhuan", SetPasswordActivity.class.getName())).setup().get();
        ((EditText) activity.findViewById(R.id.identyinput)).setText("1357");
        ((EditText) activity.findViewById(R.id.passwordinput)).setText("pass-word");
        activity.findViewById(R.id.btn_nextStep).performClick();

        // Blocks until the register request arrives or the 20000 limit runs out, and returns it as
        // JSON.
        JSONObject request = server.takeRequest(20000);
        assertEquals("1357", request.getString("smsCode"));
        // The register request carries the password hashed with CommonUtils.sha1, while the core
        // login below gets it in plain text.
        assertEquals(CommonUtils.sha1("pass-word"), request.getString("pwd"));
        UdbProtoParser.UdbRegister4PhoneRes res = new UdbProtoParser.UdbRegister4PhoneRes();
        res.yyuid = 6L;
        // ms0 holds the token bytes, which must come back as the string "token-6" in call 173.
        res.ms0 = "token-6".getBytes();
        server.answer(res);

        ShadowCore.Call login = null;
        // The server answers on another thread, so the main looper is idled and polled every 50 ms
        // until call 46 appears, at most 400 times, about 20 seconds.
        for (int i = 0; i < 400 && login == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            login = ShadowCore.lastCall(46);
            Thread.sleep(50);
        }
        assertNotNull(login);
        // Call 173's payload unpacks as one RegisterFinishedEventData holding the phone as
        // passport and the token taken from ms0.
        Types.RegisterFinishedEventData registered = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(173).data))
                .readPackable(Types.RegisterFinishedEventData.class);
        assertEquals("13900000003", registered.passport);
        assertEquals("token-6", registered.token);
        UnPackHelper sent = new UnPackHelper(ByteBuffer.wrap(login.data));
        assertEquals("13900000003", sent.readString());
        assertEquals("pass-word", sent.readString());

        Core.onNativeEvent(4, new byte[0]);
        // The 600 ms advance also runs delayed work after the success event, before the started
        // screen is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonSelectGenderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLoginResultAfterPauseAndResumeStillLeadsOn() throws Exception {
        Intent start = new Intent().putExtra("phone", "13900000004").putExtra("step", 2);
        ActivityController<SetPasswordActivity> screen = Robolectric.buildActivity(SetPasswordActivity.class,
                start.setClassName("com.duowan.xunhuan", SetPasswordActivity.class.getName())).setup();
        ((EditText) screen.get().findViewById(R.id.identyinput)).setText("1357");
        ((EditText) screen.get().findViewById(R.id.passwordinput)).setText("pass-word");
        screen.get().findViewById(R.id.btn_nextStep).performClick();
        server.takeRequest(20000);
        UdbProtoParser.UdbRegister4PhoneRes res = new UdbProtoParser.UdbRegister4PhoneRes();
        res.yyuid = 7L;
        res.ms0 = "token-7".getBytes();
        server.answer(res);
        for (int i = 0; i < 400 && ShadowCore.lastCall(46) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The screen is paused and resumed between the login call and event 4, so it must still
        // react to the result after those lifecycle steps.
        screen.pause().resume();
        Core.onNativeEvent(4, new byte[0]);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(PersonSelectGenderActivity.class.getName(), next.getComponent().getClassName());
    }
}
