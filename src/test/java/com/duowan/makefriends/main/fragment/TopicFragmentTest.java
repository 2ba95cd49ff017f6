/*
 * Robolectric tests of the topic tab in MainActivity against a mock server rooted at "/feed/". The
 * dispatcher in setUp answers the home-page and hot-id calls with ids 7 and 9. It answers
 * getFeedsByIds with a text feed (7) and a vote feed (9), whose vote and result are JSON strings
 * nested inside the JSON. Every request is recorded as path plus form body in asked. The tests tap
 * the topic tab and pump the main looper until the content appears. They then check the texts on
 * screen or the likes that were sent.
 */
package com.duowan.makefriends.main.fragment;

import static com.duowan.makefriends.main.ScreenTexts.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.topic.TopicServerRule;
import com.duowan.xunhuan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")   // room for the vote under the first feed
public class TopicFragmentTest {

    @Rule
    public final TopicServerRule topicServer = new TopicServerRule("/feed/");
    /**
     * Synchronized because the dispatcher writes on the server's thread while the test thread
     * reads. JUnit builds a new instance per test, so each test starts with an empty list.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        topicServer.server().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Stored as "path?body" so checks can match the path and the form fields in one
                // string.
                asked.add(path + "?" + request.getBody().readUtf8());
                if (path.endsWith("/getHomePage")) {
                    return new MockResponse().setBody("{\"data\":{\"code\":1,\"feedIdList\":[7,9]}}");
                } else if (path.endsWith("/getHotFeedIds")) {     // the page the tab opens on
                    return new MockResponse().setBody("{\"data\":{\"code\":1,\"hotFeedIds\":[7,9]}}");
                } else if (path.endsWith("/getFeedsByIds")) {
                    // The vote and voteResult values are escaped strings, so the app must parse
                    // them a second time to reach the title and options.
                    return new MockResponse().setBody("{\"data\":{\"code\":1,\"feedList\":["
                            + "{\"feedId\":7,\"uid\":70,\"type\":1,\"userName\":\"Ann\",\"content\":\"sunset\",\"likeCount\":3},"
                            + "{\"feedId\":9,\"uid\":90,\"type\":2,\"userName\":\"Bo\","
                            + "\"vote\":\"{\\\"title\\\":\\\"tea or coffee\\\",\\\"options\\\":[{\\\"optionId\\\":1,\\\"content\\\":\\\"tea\\\"},{\\\"optionId\\\":2,\\\"content\\\":\\\"coffee\\\"}]}\","
                            + "\"voteResult\":\"{\\\"myOptionId\\\":0,\\\"counts\\\":[1,3]}\"}]}}");
                }
                // Any other path gets a bare success with no data.
                return new MockResponse().setBody("{\"data\":{\"code\":1}}");
            }
        });
    }

    @Test
    public void theTopicTabShowsTheHotFeedsThatTheServerSends() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_tab_topic).performClick();
        assertEquals(MainActivity.TAB_TOPIC, activity.getCurrentTab());

        // Waits for the vote title to appear on screen, for up to 300 rounds of 10 ms sleep and 10
        // ms of looper time.
        for (int i = 0; i < 300 && !(texts(activity.getWindow().getDecorView()).contains("tea or coffee")); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }

        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("sunset"));
        assertTrue(shown.toString(), shown.contains("tea or coffee"));
        // contains() on the list compares whole texts, so "coffee" must appear as its own text,
        // the option. Appearing only inside the title would not match.
        assertTrue(shown.contains("coffee"));
        boolean askedForBoth = false;
        for (String request : asked) {
            // Both ids must go out in one request, joined by a comma that the form encodes as %2C.
            askedForBoth |= request.contains("getFeedsByIds") && request.contains("feedIds=7%2C9");
        }
        assertTrue(asked.toString(), askedForBoth);
    }

    @Test
    public void likingAFeedAndAVoteSendsTheirLikes() throws Exception {
        nativemap.java.Core.onNativeEvent(4, new byte[0]);     // logged in
        // visible() attaches the window, which find's isShown() check needs in order to report
        // true.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        activity.findViewById(R.id.main_tab_topic).performClick();
        List<View> praises = new ArrayList<>();
        // Waits until two visible praise views exist: the text feed's and the vote's.
        for (int i = 0; i < 300 && praises.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // Cleared every round so views from earlier passes are not counted twice.
            praises.clear();
            find(activity.getWindow().getDecorView(), R.id.ll_praise, praises);
        }
        // the feed and the vote of the first page
        praises.get(0).performClick();
        praises.get(1).performClick();
        ShadowLooper.idleMainLooper();

        List<String> likes = new ArrayList<>();
        for (int i = 0; i < 300 && likes.size() < 2; i++) {
            Thread.sleep(10);
            likes.clear();
            // Iterates over a copy because the dispatcher may still be adding entries.
            for (String request : new ArrayList<>(asked)) {
                if (request.contains("/prize?")) {
                    // Reduces a body like "feedId=7&like=1" to "7:1". It relies on feedId coming
                    // before like.
                    likes.add(request.replaceAll(".*feedId=(\\d+)&like=(\\d+).*", "$1:$2"));
                }
            }
        }
        // Sorted so the order in which the two likes arrived does not matter.
        Collections.sort(likes);
        assertEquals("[7:1, 9:1]", likes.toString());
    }

    /**
     * Depth-first walk that collects every view with the id whose whole ancestor chain is visible.
     */
    private static void find(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
