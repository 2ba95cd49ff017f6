package com.yy.udbauth.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.ShadowAuthJNI;
import com.yy.udbauth.ui.AuthUI;
import com.yy.udbauth.ui.activity.UdbAuthActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VerifyFragmentTest {
    private ActivityController<UdbAuthActivity> controller;
    private UdbAuthActivity screen;

    /** The page as LoginFragment opens it when the server asks for a hardware token. */
    @Before
    public void openVerify() {
        ShadowAuthJNI.getRequests().clear();
        AuthEvent.NextVerify token = new AuthEvent.NextVerify();
        token.strategy = AuthRequest.STRATEGY.HWTOKEN;
        token.promptTitle = "硬件令牌";
        ArrayList<AuthEvent.NextVerify> strategies = new ArrayList<AuthEvent.NextVerify>();
        strategies.add(token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UdbAuthActivity.class)
                .putExtra("extra_fragment_class", VerifyFragment.class)
                .putExtra("extra_strategies", strategies)
                .putExtra("extra_username", "alice")
                .putExtra("extra_password_sha1", "sha1-of-secret");
        controller = Robolectric.buildActivity(UdbAuthActivity.class, intent).setup();
        screen = controller.get();
    }

    @After
    public void closeVerify() {
        controller.destroy();
    }

    @Test
    public void theTokenLogsInAgainAndTheAccountGoesBackToTheLoginPage() throws Exception {
        JSONObject login = submitToken("778899");
        assertEquals("alice", login.getString("user"));
        assertEquals("sha1-of-secret", login.getString("password"));
        assertEquals("4", login.getString("strategy"));
        assertEquals("778899", login.getString("stra_token"));

        answer(0, login.getString("context"));
        assertEquals(VerifyFragment.RESULT_VERIFIED, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getSerializableExtra("extra_account_info") instanceof AuthEvent.LoginEvent);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedTokenStaysOnThePageWithTheTokenPrompt() throws Exception {
        JSONObject login = submitToken("000000");

        answer(2, login.getString("context"));
        assertEquals(screen.getString(R.string.ua_login_failed_with_err_hcode), ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    private JSONObject submitToken(String token) throws Exception {
        ((EditText) screen.findViewById(R.id.ua_fragment_verify_et_token)).setText(token);
        screen.findViewById(R.id.ua_fragment_verify_btn_ok).performClick();
        return new JSONObject(new String(ShadowAuthJNI.getRequests().get(0))).getJSONObject("pwd_login");
    }

    private void answer(int uiAction, String context) {
        AuthUI.getInstance().onAuthEvent(("{\"event\":\"LoginEvent\",\"uiAction\":" + uiAction + ",\"context\":\""
                + context + "\"}").getBytes());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
