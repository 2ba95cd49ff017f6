package com.yy.udbauth.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ViewFlipper;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.ui.AuthUI;
import com.yy.udbauth.ui.tools.OpreateType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindMyPasswordFragmentTest extends AuthPageCase {

    public FindMyPasswordFragmentTest() {
        super(OpreateType.FIND_MY_PWD);
    }

    @Test
    public void aMobileAccountGetsTheCodeThenSetsTheNewPassword() throws Exception {
        type(R.id.ua_find_my_password_et_user, "13800000000");
        screen.findViewById(R.id.ua_find_my_password_btn_goto_step2).performClick();
        JSONObject check = lastRequest().getJSONObject("check_modpwd");
        answer("{\"event\":\"CheckModPwdEvent\",\"uiAction\":0,\"isLoginMobile\":true", check);

        JSONObject sms = lastRequest().getJSONObject("send_sms");
        assertEquals("13800000000", sms.getString("user"));
        answer("{\"event\":\"SendSmsEvent\",\"uiAction\":0", sms);
        assertEquals(2, flipper().getDisplayedChild());

        type(R.id.ua_find_my_password_et_smscode, "1357");
        screen.findViewById(R.id.ua_find_my_password_btn_goto_step4).performClick();
        answer("{\"event\":\"VerifySmsCodeEvent\",\"uiAction\":0", lastRequest().getJSONObject("verify_smscode"));
        assertEquals(3, flipper().getDisplayedChild());

        type(R.id.ua_find_my_password_et_password, "new-pass-1");
        screen.findViewById(R.id.ua_find_my_password_btn_submit).performClick();
        JSONObject modify = lastRequest().getJSONObject("quick_modpwd");
        assertEquals(AuthSDK.hashSha1("new-pass-1"), modify.getString("pwd"));
        answer("{\"event\":\"SmsModPwdEvent\",\"uiAction\":0", modify);
        assertEquals("13800000000", ((AuthEvent.SmsModPwdEvent) results.get(0)).user);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAccountThatMustChangeItOnTheWebOpensThePage() throws Exception {
        type(R.id.ua_find_my_password_et_user, "alice");
        screen.findViewById(R.id.ua_find_my_password_btn_goto_step2).performClick();
        answer("{\"event\":\"CheckModPwdEvent\",\"uiAction\":6,\"url\":\"http://udb.example/modpwd\"",
                lastRequest().getJSONObject("check_modpwd"));

        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewFragment.class, web.getSerializableExtra("extra_fragment_class"));
        assertEquals("http://udb.example/modpwd", web.getStringExtra("extra_url"));
    }

    /** Feeds the event (an open JSON object) with the context of the request it answers. */
    private void answer(String event, JSONObject request) throws Exception {
        AuthUI.getInstance().onAuthEvent((event + ",\"context\":\"" + request.getString("context") + "\"}").getBytes());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewFlipper flipper() {
        return (ViewFlipper) screen.findViewById(R.id.ua_find_my_password_viewflipper);
    }
}
