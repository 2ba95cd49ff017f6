package com.duowan.makefriends.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.duowan.makefriends.framework.slog.JsonPreference;
import com.duowan.makefriends.util.CommonUtils;
import com.duowan.xunhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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
}
