/*
 * Checks the launch screen's two buttons. Register must start CellPhoneRegActivity with the
 * prelogin_userregister string as its "title" extra. Login must start LoginActivity and leave the
 * launch screen finishing. Both intents are popped in click order from the same activity.
 */
package com.duowan.makefriends.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.duowan.xunhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void registerOpensTheTitledRegistrationAndLoginLeavesForTheLogin() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        activity.findViewById(R.id.btn_register).performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.duowan.makefriends.prelogin.CellPhoneRegActivity", register.getComponent().getClassName());
        // The title extra is checked only on the register path; the login intent is checked by
        // class name alone.
        assertEquals(activity.getString(R.string.prelogin_userregister), register.getStringExtra("title"));

        activity.findViewById(R.id.btn_login).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.duowan.makefriends.prelogin.LoginActivity", login.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
