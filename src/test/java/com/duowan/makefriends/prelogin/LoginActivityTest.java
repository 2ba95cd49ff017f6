/*
 * Exercises the password and Weibo logins of LoginActivity. setUp clears ShadowCore, builds the
 * screen and opens its login entry, and typeAndLogin fills both fields and clicks the button. Each
 * test reads what reached the core with lastCall, unpacking the payload in the order it was
 * written. It then plays a native event or a Weibo answer and checks the reaction: the main screen
 * after success, a prompt and no call on an empty password, and the ban dialog for a frozen
 * account.
 */
package com.duowan.makefriends.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.xunhuan.R;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.yy.android.sharesdk.weixin.ShareBaseActivity;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The native core's password login request. */
    private static final int LOGIN_CALL = 46;

    /** The native core's third-party login request. */
    private static final int THIRD_PARTY_LOGIN_CALL = 48;

    /**
     * Rebuilt in setUp for every test, already switched to the login entry.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        ShadowCore.reset();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_login_entry).performClick();
    }

    /**
     * Text is set directly on the EditTexts, with no key events, so the values arrive exactly as
     * given.
     */
    private void typeAndLogin(String account, String password) {
        ((EditText) activity.findViewById(R.id.passportinput)).setText(account);
        ((EditText) activity.findViewById(R.id.passwordinput)).setText(password);
        TextView login = (TextView) activity.findViewById(R.id.btn_login);
        // The button is enabled before the click, so the login is tried whatever enabled state the
        // screen left it in.
        login.setEnabled(true);
        login.performClick();
    }

    @Test
    public void aPasswordLoginSendsTheAccountAndOpensTheMainScreenOnSuccess() {
        typeAndLogin("alice", "secret");
        ShadowCore.Call call = ShadowCore.lastCall(LOGIN_CALL);
        assertNotNull(call);
        // The login payload is the account followed by the password, both packed strings, so they
        // must be read back in that order.
        UnPackHelper request = new UnPackHelper(ByteBuffer.wrap(call.data));
        assertEquals("alice", request.readString());
        assertEquals("secret", request.readString());

        Core.onNativeEvent(4, new byte[0]);
        // Advancing the main looper by 600 ms also runs work posted with a delay of up to that
        // long before the started activity is read.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.duowan.makefriends.main.MainActivity", next.getComponent().getClassName());
    }

    @Test
    public void anEmptyPasswordShowsTheCodesPromptAndSendsNothing() {
        typeAndLogin("alice", "");
        // With an empty password nothing reaches the core, so lastCall returns null for
        // LOGIN_CALL.
        assertNull(ShadowCore.lastCall(LOGIN_CALL));
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(activity.getString(R.string.prelogin_enterPasswordTip),
                ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString());
    }

    @Test
    public void aFrozenAccountsAnswerShowsTheBanDialog() {
        typeAndLogin("alice", "secret");
        // A whole LoginResultData is packed as event 5's payload; the dialog text checked below is
        // prelogin_account_banned, not strResult.
        Types.LoginResultData answer = new Types.LoginResultData();
        answer.loginResult = Types.TLoginResult.ELoginUserFrozen;
        answer.strResult = "frozen";
        PackHelper event = new PackHelper();
        event.writePackable(answer);
        Core.onNativeEvent(5, event.toByteArray());
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.prelogin_account_banned),
                ((TextView) dialog.findViewById(R.id.fw_message_box_message)).getText().toString());
    }

    @Test
    public void aWeiboLoginHandsTheWeiboTokenToTheServer() {
        // Installing a package named com.sina.weibo makes the package manager report Weibo as
        // present before the button is clicked.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        weibo.versionCode = 10352;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        // Cleared so the size check below counts only the authorization request made by this
        // click.
        SsoHandler.REQUESTS.clear();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.weibo_login_btn).performClick();
        assertEquals(1, SsoHandler.REQUESTS.size());
        Intent answer = new Intent().putExtra("access_token", "WBAT").putExtra("expires_in", "157679999")
                .putExtra("uid", "1234");
        // The Weibo answer arrives through a ShareBaseActivity's onActivityResult with request
        // code 32973 and RESULT_OK; token, expiry and uid are all string extras.
        Robolectric.buildActivity(ShareBaseActivity.class).create().get()
                .onActivityResult(32973, Activity.RESULT_OK, answer);
        ShadowLooper.idleMainLooper();

        ShadowCore.Call call = ShadowCore.lastCall(THIRD_PARTY_LOGIN_CALL);
        assertNotNull(call);
        UnPackHelper request = new UnPackHelper(ByteBuffer.wrap(call.data));
        // The third-party payload is uid, then access token, then the source name "weibo", read in
        // that order.
        assertEquals("1234", request.readString());
        assertEquals("WBAT", request.readString());
        assertEquals("weibo", request.readString());
    }
}
