package com.yy.udbauth.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ViewFlipper;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.ShadowAuthJNI;
import com.yy.udbauth.ui.AuthUI;
import com.yy.udbauth.ui.tools.OpreateType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest extends AuthPageCase {

    public RegisterFragmentTest() {
        super(OpreateType.SMS_REGISTER);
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

        assertEquals(0, ((ViewFlipper) screen.findViewById(R.id.ua_register_viewflipper)).getDisplayedChild());
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }
}
