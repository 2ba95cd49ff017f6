package com.duowan.makefriends.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.main.ad.AdManager;
import com.duowan.xunhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class NewRoomsFragmentTest {

    private static final int IS_USER_LOGIN = 59;

    private static MainActivity signedInHome() {
        ShadowCore.hold(IS_USER_LOGIN, new byte[]{1});
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.getInstance().requests.contains("requestAdInfo"));
        return home;
    }

    @Test
    public void theAdServersAnswerShowsTheHomesAdArea() {
        MainActivity home = signedInHome();
        assertNull(home.findViewById(R.id.ad_icon));

        AdManager.getInstance().onAdInfoRes(true, "https://ad.example/page", "https://ad.example/icon.png", true, false);

        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_icon).getVisibility());
    }

    @Test
    public void anAdWithoutItsIconShowsNoAdArea() {
        MainActivity home = signedInHome();

        AdManager.getInstance().onAdInfoRes(true, "https://ad.example/page", "", true, false);

        assertNull(home.findViewById(R.id.ad_icon));
    }
}
