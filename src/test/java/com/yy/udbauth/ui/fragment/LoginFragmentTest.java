package com.yy.udbauth.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.ShadowAuthJNI;
import com.yy.udbauth.ui.AuthUI;
import com.yy.udbauth.ui.tools.OpreateType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends AuthPageCase {

    public LoginFragmentTest() {
        super(OpreateType.PWD_LOGIN);
    }

    @Test
    public void aLoginThatNeedsASecondCheckOpensTheVerifyPage() throws Exception {
        type(R.id.ua_login_et_username, "alice");
        type(R.id.ua_login_et_password, "secret");
        screen.findViewById(R.id.ua_login_btn_login).performClick();
        String context = new JSONObject(new String(ShadowAuthJNI.getRequests().get(0)))
                .getJSONObject("pwd_login").getString("context");

        AuthUI.getInstance().onAuthEvent(("{\"event\":\"LoginEvent\",\"uiAction\":2,\"context\":\"" + context
                + "\",\"nextVerifies\":[{\"strategy\":4,\"promptTitle\":\"硬件令牌\",\"selectTitle\":\"令牌数字\"}]}").getBytes());
        shadowOf(Looper.getMainLooper()).idle();

        Intent verify = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(VerifyFragment.class, verify.getSerializableExtra("extra_fragment_class"));
        assertEquals("alice", verify.getStringExtra("extra_username"));
        assertEquals(AuthSDK.hashSha1("secret"), verify.getStringExtra("extra_password_sha1"));
        assertTrue(results.isEmpty());
    }
}
