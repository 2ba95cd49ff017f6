/*
 * Exercises TopicModel against a MockWebServer that TopicServerRule starts and sets as the topic
 * base URL. Three anonymous observers are registered on the shared NotificationCenter before each
 * test and removed after it. Each observer turns a callback into an entry in heard, so a test
 * reads the order and content of notifications from that list. A test enqueues the responses
 * first, calls the model, checks the recorded request, and then uses waitFor to pump the main
 * looper until enough notifications have arrived.
 */
package com.duowan.makefriends.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.duowan.makefriends.topic.data.FeedListData;
import com.duowan.makefriends.topic.data.HotFeedIds;
import com.duowan.makefriends.vl.VLApplication;
import com.yy.androidlib.util.notification.NotificationCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TopicModelTest {

    @Rule
    public final TopicServerRule topicServer = new TopicServerRule("/feed/");
    /**
     * Filled by the observers in arrival order, so heard.get(1) is the second notification
     * received during the test.
     */
    private final List<Object> heard = new ArrayList<>();
    private TopicModel model;

    /** The hot tab's listeners. */
    private final Object hotTab = new Callbacks.OnQueryHotFeedIds() {
        @Override
        public void onQueryHotFeesIds(HotFeedIds hotFeedIds) {
            heard.add(hotFeedIds.hotFeedIds);
        }

        @Override
        public void onQueryFail() {
            heard.add("ids failed");
        }
    };

    /**
     * Joins the contents of the first two feeds, so any response that reaches this observer needs
     * at least two entries in feedList or get(1) throws.
     */
    private final Object hotFeeds = new Callbacks.OnQueryHotFeedsByIds() {
        @Override
        public void onQueryHotFeedsByIds(FeedListData data) {
            heard.add(data.feedList.get(0).content + "," + data.feedList.get(1).content);
        }

        @Override
        public void onQueryHotFeedsByIdsFail() {
            heard.add("feeds failed");
        }
    };

    private final Object deletes = new Callbacks.OnTopicDelete() {
        @Override
        public void onTopicDelete(long feedId) {
            heard.add("deleted " + feedId);
        }
    };

    @Before
    public void setUp() throws Exception {
        model = VLApplication.instance().getModel(TopicModel.class);
        NotificationCenter.INSTANCE.addObserver(hotTab);
        NotificationCenter.INSTANCE.addObserver(hotFeeds);
        NotificationCenter.INSTANCE.addObserver(deletes);
    }

    /**
     * Removal is needed because NotificationCenter.INSTANCE is a single shared object: observers
     * left registered would keep writing into this instance's heard list during later tests.
     */
    @After
    public void tearDown() throws Exception {
        NotificationCenter.INSTANCE.removeObserver(hotTab);
        NotificationCenter.INSTANCE.removeObserver(hotFeeds);
        NotificationCenter.INSTANCE.removeObserver(deletes);
    }

    /**
     * Polls until heard has count entries, for at most 300 rounds of a 10 ms sleep plus 10 ms of
     * main looper idling. On timeout it returns without failing, and the caller's next get fails
     * instead.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 300 && heard.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void theHotFeedsComeAsIdsThenAPageOfFeedsAndBothAreCached() throws Exception {
        // Both responses are queued up front and MockWebServer hands them out in order, so the
        // first call gets the ids and the second gets the feeds.
        topicServer.server().enqueue(new MockResponse().setBody("{\"data\":{\"code\":1,\"hotFeedIds\":[7,9]}}"));
        topicServer.server().enqueue(new MockResponse().setBody("{\"data\":{\"code\":1,\"feedList\":["
                + "{\"feedId\":7,\"uid\":70,\"content\":\"first\"},{\"feedId\":9,\"uid\":90,\"content\":\"second\"}]}}"));

        model.requestHotFeedIds(1, 0);
        RecordedRequest idsRequest = topicServer.server().takeRequest(30, TimeUnit.SECONDS);
        assertEquals("/feed/getHotFeedIds", idsRequest.getPath());
        waitFor(1);
        assertEquals(Arrays.asList(7L, 9L), heard.get(0));

        // The ids are read back from the model's cache rather than from heard, so this step also
        // checks that the first response was stored.
        model.requestFeedListByFeedIds2(model.getCacheHotFeedIds().hotFeedIds, true, true);
        RecordedRequest feedsRequest = topicServer.server().takeRequest(30, TimeUnit.SECONDS);
        // The ids travel in a form body with the comma URL-encoded, so 7 and 9 become 7%2C9.
        assertTrue(feedsRequest.getBody().readUtf8().contains("feedIds=7%2C9"));
        waitFor(2);
        assertEquals("first,second", heard.get(1));
        assertEquals(9L, model.getCacheHotFeedListData().feedList.get(1).feedId);
    }

    @Test
    public void deletingAFeedThatIsGoneTellsTheListsAndTheRow() throws Exception {
        // This single response with code 404 answers the delete call.
        topicServer.server().enqueue(new MockResponse().setBody("{\"data\":{\"code\":404,\"message\":\"\"}}"));
        final List<String> row = new ArrayList<>();

        model.delFeed2(5L, new Callbacks.OnDelFeed() {
            @Override
            public void onDelFeed() {
                row.add("deleted");
            }

            @Override
            public void onDelFeedNotExist() {
                row.add("gone");
            }

            @Override
            public void onDelFeedFail() {
                row.add("failed");
            }
        });
        waitFor(1);

        // A 404 reaches the row callback as onDelFeedNotExist alone, while the observers still
        // hear that feed 5 was deleted.
        assertEquals(Arrays.asList("gone"), row);
        assertEquals("deleted 5", heard.get(0));
    }
}
