/*
 * Drives the main window's moments tab against a mock topic server. The dispatcher answers the
 * feed endpoints with fixed JSON and records each request's path and form body in asked. Each test
 * opens MainActivity, taps the moments tab and waits until the expected feed texts are shown. Then
 * it checks the requests that were made, the follow list, a fragment view made again, a recreated
 * activity, or where the publish guide sits. find and waitFor walk the visible views and run the
 * main looper because the answers come back from the network thread.
 */
package com.duowan.makefriends.qymoment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.topic.TopicServerRule;
import com.duowan.xunhuan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The moments tab of the main window: its recommend list comes from the hot feeds of the topic
 * server, its follow list from my friends' feeds when the follow tab is first selected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MomentFragmentTest {

    /**
     * Serves paths under /feed/; setUp replaces its dispatcher, so the answers below are the only
     * ones tests get.
     */
    @Rule
    public final TopicServerRule topicServer = new TopicServerRule("/feed/");
    /**
     * The dispatcher adds to this list on the server's thread while the test reads it, hence the
     * synchronized list.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        topicServer.server().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Each entry is path, "?" and form body, so asked can match both the method and a
                // parameter in one string.
                asked.add(path + "?" + request.getBody().readUtf8());
                if (path.endsWith("/getHomePage")) {
                    return new MockResponse().setBody("{\"data\":{\"code\":1,\"feedIdList\":[]}}");
                } else if (path.endsWith("/getHotFeedIds")) {
                    // Returns feed ids 7 and 9, which getFeedsByIds then answers with two feeds.
                    return new MockResponse().setBody("{\"data\":{\"code\":1,\"hotFeedIds\":[7,9]}}");
                } else if (path.endsWith("/getFeedsByIds")) {
                    return new MockResponse().setBody("{\"data\":{\"code\":1,\"feedList\":["
                            + "{\"feedId\":7,\"uid\":70,\"userName\":\"Ann\",\"content\":\"sunset\"},"
                            + "{\"feedId\":9,\"uid\":90,\"userName\":\"Bo\",\"content\":\"first snow\"}]}}");
                } else if (path.endsWith("/getFriendFeeds")) {
                    return new MockResponse().setBody("{\"data\":{\"code\":1,\"feedList\":[]}}");
                }
                // Any other path still gets code 1, so the screen does not see an error for calls
                // these tests do not check.
                return new MockResponse().setBody("{\"data\":{\"code\":1}}");
            }
        });
    }

    @Test
    public void openingTheMomentsTabAsksForTheHotMomentsAndShowsThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_moment).performClick();
        View screen = main.getWindow().getDecorView();
        waitFor(() -> find(screen, "sunset") != null && find(screen, "first snow") != null);

        assertTrue(asked.toString(), asked("/getHotFeedIds", "type=2"));
        // 7%2C9 is "7,9" form-encoded: the ids from getHotFeedIds are joined with a comma.
        assertTrue(asked.toString(), asked("/getFeedsByIds", "feedIds=7%2C9"));
        assertTrue(find(screen, "Ann") != null);
    }

    @Test
    public void theFollowListLoadsWhenFirstSelectedAndShowsTheEmptyTextWhenThereAreNone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_moment).performClick();
        View screen = main.getWindow().getDecorView();
        waitFor(() -> find(screen, "sunset") != null);
        assertTrue(find(screen, "还没有动态") == null);

        ((View) find(screen, "关注").getParent()).performClick();
        // getFriendFeeds returns an empty list, so the empty text appears, and the request starts
        // from id 0.
        waitFor(() -> find(screen, "还没有动态") != null);
        assertTrue(asked.toString(), asked("/getFriendFeeds", "startId=0"));
    }

    @Test
    public void theMomentsPageMadeAnewStillHasItsTwoTabs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_moment).performClick();
        waitFor(() -> find(main.getWindow().getDecorView(), "sunset") != null);
        Fragment moments = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MomentFragment) {
                moments = f;
            }
        }

        // Detach and attach destroy and rebuild the fragment's view, which must set up both tabs
        // again.
        main.getSupportFragmentManager().beginTransaction().detach(moments).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(moments).commitNow();

        ViewPager pager = moments.getView().findViewById(R.id.slidingViewPager);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void theMomentsPageMadeAnewAfterARotationShowsOneRankEntry() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.main_tab_moment).performClick();
        waitFor(() -> find(screen.get().getWindow().getDecorView(), "sunset") != null);

        // After the recreate, exactly one rank entry must be in rank_container.
        screen.recreate();
        ShadowLooper.idleMainLooper();

        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.rank_container)).getChildCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void thePublishGuideSaysItsWordsJustBelowThePublishButtonAndGoesAtATap() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_moment).performClick();
        View screen = main.getWindow().getDecorView();
        String words = main.getString(R.string.moment_publish_guide);
        waitFor(() -> find(screen, words) != null && find(screen, "sunset") != null);
        ShadowLooper.idleMainLooper();
        TextView guide = (TextView) find(screen, words);
        View button = main.findViewById(R.id.moment_release);
        int[] at = new int[2];
        int[] buttonAt = new int[2];
        guide.getLocationInWindow(at);
        button.getLocationInWindow(buttonAt);

        assertTrue(button.isShown() && button.getWidth() > 0 && guide.getLayout().getLineWidth(0) > 0);
        // The top of the guide's text area (its top plus top padding) must equal the button's
        // bottom edge.
        assertEquals(buttonAt[1] + button.getHeight(), at[1] + guide.getTotalPaddingTop());
        // The right edge of the guide's text area must line up with the button's right edge.
        assertEquals(buttonAt[0] + button.getWidth(), at[0] + guide.getWidth() - guide.getTotalPaddingRight());
        guide.performClick();
        // After one tap the guide is no longer shown, so find returns null.
        assertNull(find(screen, words));
    }

    private boolean asked(String method, String param) {
        // Iterating a synchronized list needs its own lock, or the dispatcher could add an entry
        // during the loop.
        synchronized (asked) {
            for (String request : asked) {
                if (request.contains(method + "?") && request.contains(param)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries up to 500 times, sleeping 10 ms and moving the main looper 10 ms forward each time;
     * the last assert fails with "timed out" if the condition is still false.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Depth-first search that returns the first shown TextView whose whole text equals text;
     * hidden views and partial matches do not count.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
