/*
 * Drives the anonymous welcome screen under Robolectric. Building the screen must make a native
 * core call with dispatch id 39. Native event 4 must then finish the screen. Of its three buttons,
 * two start the login and phone registration screens and the third only closes it. Each test
 * builds its own activity, so no screen state passes between them.
 */
package com.duowan.makefriends.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.duowan.xunhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nativemap.java.Core;
import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class CheckAnonymousActivityTest {

    @Test
    public void theWelcomeLogsInAgainAndClosesOnceLoggedIn() {
        CheckAnonymousActivity activity = Robolectric.buildActivity(CheckAnonymousActivity.class).setup().get();
        // The call is recorded during setup(), before any click, so a null here means that
        // creating the screen sent nothing to the core.
        assertNotNull(ShadowCore.lastCall(39));

        Core.onNativeEvent(4, new byte[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginAndRegisterOpenTheirScreensAndLookingAroundJustCloses() {
        CheckAnonymousActivity activity = Robolectric.buildActivity(CheckAnonymousActivity.class).setup().get();

        // getNextStartedActivity pops the oldest start not yet read, so each click's intent is
        // read before the next click; otherwise the two intents would be compared in the wrong
        // order.
        activity.findViewById(R.id.btn_to_log_in).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.duowan.makefriends.prelogin.LoginActivity", login.getComponent().getClassName());

        activity.findViewById(R.id.btn_to_sign_in).performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.duowan.makefriends.prelogin.CellPhoneRegActivity", register.getComponent().getClassName());

        activity.findViewById(R.id.tv_with_anonymous).performClick();
        assertTrue(activity.isFinishing());
    }
}
