/*
 * Follows what SplashActivity hands on to after its SHOW_MILLIS delay, depending on the stored
 * "guide_view" version and on what the core reports. handOnFromSplash starts the splash from the
 * launcher intent, runs the looper past the delay and returns the first screen it started.
 * welcomeOverTheMainWindow stores the current app version so the guide is skipped. It checks that
 * CheckAnonymousActivity and then MainActivity were started, and builds both. The tests check that
 * every way out of the welcome leaves the main window open, and that the guide and logged-in paths
 * start the right screen.
 */
package com.duowan.makefriends.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.duowan.makefriends.framework.slog.JsonPreference;
import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.util.CommonUtils;
import com.duowan.xunhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

import nativemap.java.Core;
import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Set by the helpers, so it only holds a screen after handOnFromSplash or
     * welcomeOverTheMainWindow has run.
     */
    private SplashActivity splash;
    private MainActivity main;

    /** The screen that the splash hands on to (the top one of those it starts). */
    private Intent handOnFromSplash() {
        // Uses the app's own launcher intent, so the splash starts as it would from the home
        // screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advancing exactly SHOW_MILLIS runs the splash's delayed hand-on before its finishing is
        // checked.
        ShadowLooper.idleMainLooper(SplashActivity.SHOW_MILLIS, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        // Only the first started intent is popped here; callers pop any later one themselves.
        return shadowOf(splash).getNextStartedActivity();
    }

    /** A returning user who is not logged in: the welcome screen, over the main window. */
    private CheckAnonymousActivity welcomeOverTheMainWindow() {
        // Saving the current version marks the guide as seen, which sends the splash to the
        // welcome screen instead of GuideActivity.
        JsonPreference.save(RuntimeEnvironment.getApplication(), "guide_view",
                CommonUtils.getAppVersion(RuntimeEnvironment.getApplication()));
        Intent welcome = handOnFromSplash();
        assertEquals(CheckAnonymousActivity.class.getName(), welcome.getComponent().getClassName());
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The main window is built so the tests can check that nothing the welcome does finishes
        // it.
        main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        return Robolectric.buildActivity(CheckAnonymousActivity.class, welcome).setup().get();
    }

    @Test
    public void lookingAroundLandsOnTheMainWindow() {
        CheckAnonymousActivity welcome = welcomeOverTheMainWindow();
        welcome.findViewById(R.id.tv_with_anonymous).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aSuccessfulAutoLoginLandsOnTheMainWindow() {
        CheckAnonymousActivity welcome = welcomeOverTheMainWindow();
        assertNotNull(ShadowCore.lastCall(39));
        Core.onNativeEvent(4, new byte[0]);
        assertTrue(welcome.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void loggingInOnTheWelcomeLandsOnTheMainWindow() {
        CheckAnonymousActivity welcome = welcomeOverTheMainWindow();
        welcome.findViewById(R.id.btn_to_log_in).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        // the login screen is above the welcome and the main window, not the root of the task
        shadowOf(login).setIsTaskRoot(false);
        login.findViewById(R.id.btn_login_entry).performClick();
        ((EditText) login.findViewById(R.id.passportinput)).setText("alice");
        ((EditText) login.findViewById(R.id.passwordinput)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        assertNotNull(ShadowCore.lastCall(46));

        Core.onNativeEvent(4, new byte[0]);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(login.isFinishing());
        // Because the login screen is not the task root, success finishes it without starting
        // another screen, unlike the MainActivity start in LoginActivityTest.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(welcome.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void firstStartShowsTheNewGuideAndRecordsTheVersion() {
        Intent next = handOnFromSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The guide must get splashType 0 on a first start; -1 is only the default that would show
        // up if the extra were missing.
        assertEquals(0, next.getIntExtra("splashType", -1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        // The fourth pointer must be visible in this guide, while the update guide in the next
        // test hides the third.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_pointer_4).getVisibility());
        assertEquals(CommonUtils.getAppVersion(guide),
                JsonPreference.get(guide, "guide_view", String.class));

        // the guide of this version was shown: the next start goes on to the welcome screen
        assertEquals(CheckAnonymousActivity.class.getName(), handOnFromSplash().getComponent().getClassName());
    }

    @Test
    public void anUpdateShowsTheOlderUsersGuide() {
        // A stored version that is not the current one must send the splash to the guide again, in
        // its update form.
        JsonPreference.save(RuntimeEnvironment.getApplication(), "guide_view", "0.9");
        Intent next = handOnFromSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        assertEquals(View.GONE, guide.findViewById(R.id.iv_pointer_3).getVisibility());
    }

    @Test
    public void aLoggedInUserGoesHomeThroughTheSplashApi() {
        JsonPreference.save(RuntimeEnvironment.getApplication(), "guide_view",
                CommonUtils.getAppVersion(RuntimeEnvironment.getApplication()));
        // the core reports a logged-in user
        ShadowCore.hold(117, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(1001).array());
        try {
            Intent next = handOnFromSplash();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The bit test checks that FLAG_ACTIVITY_NEW_TASK is set, whatever other flags the
            // intent carries.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        } finally {
            // Runs in finally, so the held answer is dropped even when an assertion above fails.
            ShadowCore.reset();
        }
    }
}
