/*
 * Checks that tapping "more" on the hot-topic row opens HotTopicActivity, and that this screen
 * fetches the hot topics from the mock web server, lists them and opens a topic's feeds on a tap.
 * The server's single queued reply sets the data. The test runs in a fixed order: it builds a host
 * screen, binds the row, clicks it, starts the captured intent, then polls until the grid fills.
 */
package com.duowan.makefriends.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.main.data.TagList;
import com.duowan.makefriends.main.widget.VLMainTopicHotType;
import com.duowan.makefriends.topic.TopicServerRule;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.xunhuan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class HotTopicActivityTest {

    /** The topic tab that shows the hot-topic row. */
    public static class TopicScreen extends MakeFriendsActivity {
    }

    /**
     * Hosts the mock web server, which the test expects to be asked for "/feed/getHotTopics".
     */
    @Rule
    public final TopicServerRule topicServer = new TopicServerRule("/feed/");

    @Before
    public void setUp() throws Exception {
        // The one queued reply answers the first request to reach the server, so any other request
        // made first would take it instead.
        topicServer.server().enqueue(new MockResponse().setBody("{\"data\":{\"code\":1,\"topicList\":["
                + "{\"topicId\":5,\"topicName\":\"music\",\"feedCount\":12},"
                + "{\"topicId\":6,\"topicName\":\"travel\",\"feedCount\":3}]}}"));
    }

    @Test
    public void moreOnTheHotRowListsTheHotTopicsAndATapOpensItsFeeds() throws Exception {
        TopicScreen topics = Robolectric.buildActivity(TopicScreen.class).setup().get();
        TagList tags = new TagList();
        // Three default tags give the row something to bind; their fields are never set.
        for (int i = 0; i < 3; i++) {
            tags.tags.add(new TopicUserInfo.Tag());
        }
        VLMainTopicHotType row = new VLMainTopicHotType();
        View rowView = row.onViewCreate(null, 0, LayoutInflater.from(topics), tags, null);
        row.onViewUpdate(null, 0, rowView, tags, null);
        // The click should start HotTopicActivity, and the test reads that intent back from the
        // host's shadow.
        rowView.findViewById(R.id.tv_hot_item_four).performClick();
        Intent intent = shadowOf(topics).getNextStartedActivity();
        assertEquals(HotTopicActivity.class.getName(), intent.getComponent().getClassName());

        HotTopicActivity screen = Robolectric.buildActivity(HotTopicActivity.class, intent).setup().get();
        // takeRequest returns null after 30 s with no request, and getPath on null then fails the
        // test.
        assertEquals("/feed/getHotTopics", topicServer.server().takeRequest(30, TimeUnit.SECONDS).getPath());
        GridView grid = null;
        // Polls at most 300 times at 10 ms, about 3 s, until the grid exists and has items,
        // because the reply arrives off the main thread.
        for (int i = 0; i < 300 && (grid == null || grid.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            grid = find(screen.getWindow().getDecorView());
        }
        assertNotNull(grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second topic, "travel", which the item shows with a leading "#".
        TextView name = grid.getAdapter().getView(1, null, grid).findViewById(R.id.main_topic_name);
        assertEquals("#travel", name.getText().toString());

        // Clicking position 1 with id 1 should open the feeds of topicId 6, the "travel" entry.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent feeds = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.duowan.makefriends.topic.TopicCardListActivity", feeds.getComponent().getClassName());
        assertEquals(6, ((TopicUserInfo.Tag) feeds.getSerializableExtra("topic_tag")).topicId);
    }

    /**
     * Searches depth-first and returns the first GridView it finds, or null when the tree has
     * none.
     */
    private static GridView find(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = find(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }
}
