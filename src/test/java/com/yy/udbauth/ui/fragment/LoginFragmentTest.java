package com.yy.udbauth.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.ShadowAuthJNI;
import com.yy.udbauth.ui.AuthCallbackProxy;
import com.yy.udbauth.ui.AuthUI;
import com.yy.udbauth.ui.activity.UdbAuthActivity;
import com.yy.udbauth.ui.tools.LastAccountManager;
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
public class LoginFragmentTest {
    private final List<Object> results = new ArrayList<Object>();
    private ActivityController<UdbAuthActivity> controller;
    private UdbAuthActivity screen;

    @Before
    public void openLogin() {
        ShadowAuthJNI.getRequests().clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AuthUI.getInstance().start(host, OpreateType.PWD_LOGIN, new AuthCallbackProxy.AuthCallback() {
            @Override
            public void onResult(OpreateType type, AuthEvent.AuthBaseEvent event) {
                results.add(event);
            }

            @Override
            public void onCancel(OpreateType type) {
                results.add("cancel");
            }

            @Override
            public void onFailure(OpreateType type) {
                results.add("failure");
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(UdbAuthActivity.class, started).setup();
        screen = controller.get();
    }

    @After
    public void closeLogin() {
        controller.destroy();
    }

    @Test
    public void loginSendsTheAccountAndASuccessEventEndsTheFlow() throws Exception {
        type(R.id.ua_login_et_username, "alice");
        type(R.id.ua_login_et_password, "secret");
        screen.findViewById(R.id.ua_login_btn_login).performClick();

        JSONObject request = new JSONObject(new String(ShadowAuthJNI.getRequests().get(0)));
        assertEquals("1", request.getString("op_cmd"));
        JSONObject login = request.getJSONObject("pwd_login");
        assertEquals("alice", login.getString("user"));
        assertEquals(AuthSDK.hashSha1("secret"), login.getString("password"));

        AuthUI.getInstance().onAuthEvent(("{\"event\":\"LoginEvent\",\"uiAction\":0,\"context\":\""
                + login.getString("context") + "\"}").getBytes());
        shadowOf(Looper.getMainLooper()).idle();

        AuthEvent.LoginEvent delivered = (AuthEvent.LoginEvent) results.get(0);
        assertEquals("alice", delivered.user);
        assertEquals("alice", LastAccountManager.getAccounts(screen).get(0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyPasswordShowsThePromptAndSendsNothing() {
        type(R.id.ua_login_et_username, "alice");
        screen.findViewById(R.id.ua_login_btn_login).performClick();

        assertEquals(screen.getString(R.string.ua_empty_password), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAuthJNI.getRequests().isEmpty());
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

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
