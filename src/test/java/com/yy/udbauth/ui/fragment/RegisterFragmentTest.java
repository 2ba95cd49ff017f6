package com.yy.udbauth.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.ShadowAuthJNI;
import com.yy.udbauth.ui.AuthCallbackProxy;
import com.yy.udbauth.ui.AuthUI;
import com.yy.udbauth.ui.activity.UdbAuthActivity;
import com.yy.udbauth.ui.tools.OpreateType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {
    private final List<AuthEvent.AuthBaseEvent> results = new ArrayList<AuthEvent.AuthBaseEvent>();
    private ActivityController<UdbAuthActivity> controller;
    private UdbAuthActivity screen;

    @Before
    public void openRegister() {
        ShadowAuthJNI.getRequests().clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AuthUI.getInstance().start(host, OpreateType.SMS_REGISTER, new AuthCallbackProxy.AuthCallback() {
            @Override
            public void onResult(OpreateType type, AuthEvent.AuthBaseEvent event) {
                results.add(event);
            }

            @Override
            public void onCancel(OpreateType type) {
            }

            @Override
            public void onFailure(OpreateType type) {
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(UdbAuthActivity.class, started).setup();
        screen = controller.get();
    }

    @After
    public void closeRegister() {
        controller.destroy();
    }

    @Test
    public void registeringGoesFromSmsCodeToPasswordAndSendsThePassword() throws Exception {
        type(R.id.ua_register_et_mobile, "13800000000");
        screen.findViewById(R.id.ua_register_btn_goto_step2).performClick();
        JSONObject sms = lastRequest().getJSONObject("send_sms");
        assertEquals("13800000000", sms.getString("user"));
        answer("SendSmsEvent", 0, sms.getString("context"));
        assertEquals(1, flipper().getDisplayedChild());

        type(R.id.ua_register_et_smscode, "2468");
        screen.findViewById(R.id.ua_register_btn_goto_step3).performClick();
        JSONObject verify = lastRequest().getJSONObject("verify_smscode");
        assertEquals("2468", verify.getString("smscode"));
        answer("VerifySmsCodeEvent", 0, verify.getString("context"));
        assertEquals(2, flipper().getDisplayedChild());

        type(R.id.ua_register_et_password, "abc12345x");
        screen.findViewById(R.id.ua_register_btn_submit).performClick();
        JSONObject register = lastRequest().getJSONObject("sms_reglogin");
        assertEquals("2468", register.getString("sms_code"));
        assertEquals(AuthSDK.hashSha1("abc12345x"), register.getString("password"));
        answer("RegisterEvent", 0, register.getString("context"));
        assertEquals("13800000000", ((AuthEvent.RegisterEvent) results.get(0)).user);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aShortAllDigitPasswordIsRefusedBeforeSending() throws Exception {
        type(R.id.ua_register_et_password, "12345678");
        screen.findViewById(R.id.ua_register_btn_submit).performClick();

        assertEquals(screen.getString(R.string.ua_invalid_password_with_9_number), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAuthJNI.getRequests().isEmpty());
    }

    @Test
    public void aFailedSmsKeepsTheFirstStepAndShowsWhy() throws Exception {
        type(R.id.ua_register_et_mobile, "13800000000");
        screen.findViewById(R.id.ua_register_btn_goto_step2).performClick();
        JSONObject sms = lastRequest().getJSONObject("send_sms");
        AuthUI.getInstance().onAuthEvent(("{\"event\":\"SendSmsEvent\",\"uiAction\":1,\"description\":\"该手机号已注册\","
                + "\"context\":\"" + sms.getString("context") + "\"}").getBytes());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, flipper().getDisplayedChild());
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }

    private void answer(String event, int uiAction, String context) {
        AuthUI.getInstance().onAuthEvent(("{\"event\":\"" + event + "\",\"uiAction\":" + uiAction + ",\"context\":\""
                + context + "\"}").getBytes());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject lastRequest() throws Exception {
        List<byte[]> sent = ShadowAuthJNI.getRequests();
        return new JSONObject(new String(sent.get(sent.size() - 1)));
    }

    private ViewFlipper flipper() {
        return (ViewFlipper) screen.findViewById(R.id.ua_register_viewflipper);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
