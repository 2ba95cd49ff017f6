/*
 * Robolectric tests of the rooms tab inside the full MainActivity. ShadowCore.hold fixes what a
 * native query answers, such as whether the server is ready or the user is logged in. lastCall
 * shows which native requests went out, and Core.onNativeEvent feeds native events back in. Banner
 * answers come from a Dispatcher installed on the "/web/" mock server. Every test stores its
 * activity controller in main, which tearDown then takes through pause, stop and destroy.
 */
package com.duowan.makefriends.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.main.ad.AdManager;
import com.duowan.makefriends.framework.ui.widget.viewpager.AutoScrollViewPager;
import com.duowan.makefriends.topic.TopicServerRule;
import com.duowan.xunhuan.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The rooms tab: its load once the server is ready, its banners from the web API, its ad area. */
@RunWith(RobolectricTestRunner.class)
public class NewRoomsFragmentTest {

    /**
     * Ids under which ShadowCore holds answers and records calls, named for the query or event
     * each one keys.
     */
    private static final int IS_SERVER_READY = 60;
    private static final int QUERY_ROOM_LIST_BY_TAB = 363;
    private static final int QUERY_INIT_INFO_NOTIFICATION = 33;
    private static final int IS_USER_LOGIN = 59;

    @Rule
    public final TopicServerRule webServer = new TopicServerRule("/web/");

    /**
     * Every test must assign this, because tearDown calls it unconditionally.
     */
    private ActivityController<MainActivity> main;

    /** The main window goes, and with it its pages' observers. */
    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    /**
     * Searches the fragments the activity's FragmentManager holds and fails with an AssertionError
     * if no NewRoomsFragment is among them.
     */
    private static NewRoomsFragment roomsPage(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewRoomsFragment) {
                return (NewRoomsFragment) fragment;
            }
        }
        throw new AssertionError("no rooms page");
    }

    @Test
    public void aRoomsPageMadeBeforeTheServerIsReadyAsksForItsRoomsOnceItIs() {
        // With {0} held, the readiness query answers not-ready while the activity is built.
        ShadowCore.hold(IS_SERVER_READY, new byte[]{0});
        // Captured before building, so a later identity comparison shows whether a new room-list
        // query was recorded. It may be null if none was recorded yet.
        ShadowCore.Call before = ShadowCore.lastCall(QUERY_ROOM_LIST_BY_TAB);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // Equality means no room-list query went out while the server was not ready.
        assertEquals(before, ShadowCore.lastCall(QUERY_ROOM_LIST_BY_TAB));

        // Readiness is flipped first, so the page sees ready when the init-info notification
        // arrives.
        ShadowCore.hold(IS_SERVER_READY, new byte[]{1});
        Core.onNativeEvent(QUERY_INIT_INFO_NOTIFICATION, new byte[0]);
        ShadowLooper.idleMainLooper();

        // Reference inequality: a new Call object was recorded after the notification.
        assertTrue(ShadowCore.lastCall(QUERY_ROOM_LIST_BY_TAB) != before);
    }

    /**
     * Opens the rooms tab with the server ready, the web API answering the banners with this body,
     * and gives the banner pager once the answer is in.
     */
    private AutoScrollViewPager bannerPager(final String banners) throws Exception {
        // Synchronized because the dispatcher adds from the mock server's thread while the test
        // thread reads.
        final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
        webServer.server().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                // Every path except /getBanners gets code 0, so only the banner answer carries
                // data.
                return new MockResponse().setBody(request.getPath().endsWith("/getBanners") ? banners : "{\"data\":{\"code\":0}}");
            }
        });
        ShadowCore.hold(IS_SERVER_READY, new byte[]{1});
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first loop waits up to about 3 seconds for the banner request. The second gives 50
        // looper passes so the parsed answer is posted and bound.
        for (int i = 0; i < 300 && !asked.contains("/web/getBanners"); i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The list of asked paths goes into the message, so a failure shows what was requested
        // instead.
        assertTrue(asked.toString(), asked.contains("/web/getBanners"));
        return roomsPage(main.get()).headerPager.getAutoScrollViewPager();
    }

    @Test
    public void aServedBannerShowsOnTheRoomsTab() throws Exception {
        // One entry in bannerList12 should give a visible pager with an adapter count of 1.
        AutoScrollViewPager pager = bannerPager("{\"data\":{\"code\":1,\"bannerList12\":["
                + "{\"title\":\"summer\",\"imgUrl\":\"\",\"linkValue\":{\"type\":2,\"url\":\"http://localhost/\"}}]}}");

        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void aRefusedBannerAnswerLeavesTheBannerHidden() throws Exception {
        // A code 0 answer must leave the pager GONE.
        assertEquals(View.GONE, bannerPager("{\"data\":{\"code\":0}}").getVisibility());
    }

    private MainActivity signedInHome() {
        // With login held as 1, building the home is expected to make AdManager record a
        // "requestAdInfo" request.
        ShadowCore.hold(IS_USER_LOGIN, new byte[]{1});
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(AdManager.getInstance().requests.contains("requestAdInfo"));
        return main.get();
    }

    @Test
    public void theAdServersAnswerShowsTheHomesAdArea() {
        MainActivity home = signedInHome();
        // Before any ad answer, the layout holds no ad_icon view at all.
        assertNull(home.findViewById(R.id.ad_icon));

        // Called directly on the test thread, as if the ad server had answered. An icon URL is
        // present, so the ad area must appear visible.
        AdManager.getInstance().onAdInfoRes(true, "https://ad.example/page", "https://ad.example/icon.png", true, false);

        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_icon).getVisibility());
    }

    @Test
    public void anAdWithoutItsIconShowsNoAdArea() {
        MainActivity home = signedInHome();

        // The same answer with an empty icon string must create no ad_icon view.
        AdManager.getInstance().onAdInfoRes(true, "https://ad.example/page", "", true, false);

        assertNull(home.findViewById(R.id.ad_icon));
    }
}
