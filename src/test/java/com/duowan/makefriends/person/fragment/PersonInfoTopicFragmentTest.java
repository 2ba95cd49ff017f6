/*
 * Opens PersonInfoActivity for uid 2000, with TopicServerRule serving the /feed/ path. It checks
 * that the feeds tab asks for that user's feeds and lists the two returned. The first response
 * carries two feeds and a feedCount of 2; a second, empty response with startId 9 is queued for
 * any further request. The test polls until the tab title shows the count and clicks the tab. It
 * then lays out the RecyclerView by hand so its children exist, and counts the TopicItem views.
 */
package com.duowan.makefriends.person.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.topic.TopicServerRule;
import com.duowan.makefriends.topic.widget.TopicItem;
import com.duowan.xunhuan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoTopicFragmentTest {

    @Rule
    public final TopicServerRule topicServer = new TopicServerRule("/feed/");

    @Test
    public void aProfileOpenedForAUserAsksForTheUsersFeedsAndShowsTheTwoFedBack() throws Exception {
        topicServer.server().enqueue(new MockResponse().setBody("{\"data\":{\"code\":1,\"startId\":0,\"feedCount\":2,\"feedList\":["
                + "{\"feedId\":7,\"uid\":2000,\"type\":1,\"content\":\"first\"},"
                + "{\"feedId\":9,\"uid\":2000,\"type\":1,\"content\":\"second\"}]}}"));
        topicServer.server().enqueue(new MockResponse().setBody("{\"data\":{\"code\":1,\"startId\":9,\"feedList\":[]}}"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class)
                .putExtra(PersonInfoActivity.EXTRA_UID, 2000L);
        PersonInfoActivity screen = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        RecordedRequest asked = topicServer.server().takeRequest(30, TimeUnit.SECONDS);
        // The uid travels in the request body, not the path, so the path is compared whole.
        assertEquals("/feed/getFeedsByUid", asked.getPath());
        assertTrue(asked.getBody().readUtf8().contains("friendUid=2000"));

        TextView feedsTab = (TextView) screen.findViewById(R.id.person_info_tab_feeds);
        // Up to 300 rounds of 10 ms, about 3 s; the tab title gains the count once the first
        // response has been handled.
        for (int i = 0; i < 300 && !"动态2".equals(feedsTab.getText().toString()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        feedsTab.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("动态2", feedsTab.getText().toString());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.topic_list);
        // A RecyclerView that is never measured and laid out has no child views. 1080 by 4000
        // gives both items room.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        int topics = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only TopicItem children are counted, so any other row in the list is left out.
            topics += list.getChildAt(i) instanceof TopicItem ? 1 : 0;
        }
        assertEquals(2, topics);
    }
}
