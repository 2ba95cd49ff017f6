/*
 * Checks that the home page's "more" buttons open the tab live list and the anchor list. Both
 * screens load from the mock web server, and the test reads what they show through ScreenTexts.
 * One dispatcher serves both lists, chosen by request path. waitFor polls each screen until an
 * expected name appears.
 */
package com.duowan.makefriends.main;

import static com.duowan.makefriends.main.ScreenTexts.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.topic.TopicServerRule;
import com.duowan.makefriends.util.Navigator;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TabLiveListActivityTest {

    /** The home page whose "more" buttons open the lists. */
    public static class HomeScreen extends MakeFriendsActivity {
    }

    @Rule
    public final TopicServerRule topicServer = new TopicServerRule("/web/");

    @Before
    public void setUp() throws Exception {
        // Answers by path: "/getAnchorList" gets the anchors, every other request gets the live
        // list.
        topicServer.server().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/getAnchorList")) {
                    return new MockResponse().setBody("{\"data\":{\"code\":1,\"list\":["
                            + "{\"sid\":1,\"ssid\":2,\"asid\":55,\"name\":\"Lily\",\"users\":12},{\"sid\":3,\"ssid\":4,\"name\":\"Mia\"}]}}");
                }
                return new MockResponse().setBody("{\"data\":{\"code\":1,\"list\":["
                        + "{\"sid\":1,\"ssid\":2,\"asid\":77,\"name\":\"Night talk\",\"users\":5},{\"sid\":3,\"ssid\":4,\"name\":\"Songs\"}]}}");
            }
        });
    }

    @Test
    public void theHomesMoreButtonsListATabsLivesAndTheAnchors() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Tab id 3 with title "Hot" and subtitle "The hottest lives"; the launched intent is taken
        // from the home's shadow.
        Navigator.INSTANCE.toTabDetail(home, 3, "Hot", "", "The hottest lives");
        TabLiveListActivity lives = Robolectric.buildActivity(TabLiveListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecordedRequest request = topicServer.server().takeRequest(30, TimeUnit.SECONDS);
        assertEquals("/web/getTabLiveList", request.getPath());
        // The first page is requested with tabId=3 and start=0 in the form body.
        assertTrue(request.getBody().readUtf8().contains("tabId=3&start=0"));
        List<String> shown = waitFor(lives, "Songs");
        // The first live's asid, 77, is shown as text, next to the tab's title and subtitle.
        assertTrue(shown.toString(), shown.contains("Hot") && shown.contains("The hottest lives")
                && shown.contains("Night talk") && shown.contains("77"));

        Navigator.INSTANCE.toAnchorList(home);
        AnchorListActivity anchors = Robolectric.buildActivity(AnchorListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shown = waitFor(anchors, "Mia");
        // The anchor's asid 55 and user count 12 both appear as text.
        assertTrue(shown.toString(), shown.contains("Lily") && shown.contains("55") && shown.contains("12"));
    }

    /**
     * Polls up to about 3 s (300 × 10 ms). It returns the last texts even when the wanted one
     * never shows, so a failed assertion prints what was on screen.
     */
    private static List<String> waitFor(MakeFriendsActivity screen, String text) throws InterruptedException {
        List<String> shown = texts(screen.getWindow().getDecorView());
        for (int i = 0; i < 300 && !shown.contains(text); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            shown = texts(screen.getWindow().getDecorView());
        }
        return shown;
    }
}
