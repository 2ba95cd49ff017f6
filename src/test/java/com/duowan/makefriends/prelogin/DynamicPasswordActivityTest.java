/*
 * Checks the second-factor step of a password login. The @Before method takes a LoginActivity
 * through a password login and answers it with native event 82 carrying uid 1001. It then opens
 * DynamicPasswordActivity from the intent the login screen started and submits the code 246810.
 * Each test plays the core's reply: event 4 must finish the screen, while event 83 must clear the
 * code field and show the dynamic_verify_error toast.
 */
package com.duowan.makefriends.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;

import nativemap.java.Core;
import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class DynamicPasswordActivityTest {

    private DynamicPasswordActivity secondFactor;

    /** A password login whose account asks for a second factor (the core's dekey notice, 82). */
    @Before
    public void logInToAnAccountWithASecondFactor() {
        // Clearing the recorded calls first means lastCall(54) in the tests can only find this
        // setup's submission.
        ShadowCore.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_entry).performClick();
        ((EditText) login.findViewById(R.id.passportinput)).setText("alice");
        ((EditText) login.findViewById(R.id.passwordinput)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        PackHelper uid = new PackHelper();
        uid.writeInt(1001);
        // The payload is a single int, 1001, packed with PackHelper; the test then expects the
        // login screen to start DynamicPasswordActivity.
        Core.onNativeEvent(82, uid.toByteArray());

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DynamicPasswordActivity.class.getName(), next.getComponent().getClassName());
        secondFactor = Robolectric.buildActivity(DynamicPasswordActivity.class, next).setup().get();
        ((EditText) secondFactor.findViewById(R.id.commendCodeEt)).setText("246810");
        secondFactor.findViewById(R.id.commendOk).performClick();
    }

    @Test
    public void theDynamicPasswordGoesToTheCoreAndTheLoginCompletes() {
        ShadowCore.Call answer = ShadowCore.lastCall(54);
        assertNotNull(answer);
        // The dispatch 54 payload begins with the code as a packed string, so the first string
        // read must be exactly the typed 246810.
        assertEquals("246810", new UnPackHelper(ByteBuffer.wrap(answer.data)).readString());

        Core.onNativeEvent(4, new byte[0]);
        assertTrue(secondFactor.isFinishing());
    }

    @Test
    public void aWrongDynamicPasswordIsToldAndClearedForAnotherTry() {
        Core.onNativeEvent(83, new byte[0]);
        // The field and toast are only read after the queued main-looper work has run.
        ShadowLooper.idleMainLooper();
        assertEquals("", ((EditText) secondFactor.findViewById(R.id.commendCodeEt)).getText().toString());
        assertEquals(secondFactor.getString(R.string.dynamic_verify_error),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
    }
}
