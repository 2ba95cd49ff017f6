package com.duowan.makefriends.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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

import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Intent handOnFromSplash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(SplashActivity.SHOW_MILLIS, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheNewGuideAndRecordsTheVersion() {
        Intent next = handOnFromSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("splashType", -1));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_pointer_4).getVisibility());
        assertEquals(CommonUtils.getAppVersion(guide),
                JsonPreference.get(guide, "guide_view", String.class));

        // the guide of this version was shown: the next start goes on to the welcome screen
        assertEquals(CheckAnonymousActivity.class.getName(), handOnFromSplash().getComponent().getClassName());
    }

    @Test
    public void anUpdateShowsTheOlderUsersGuide() {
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
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        } finally {
            ShadowCore.reset();
        }
    }
}
