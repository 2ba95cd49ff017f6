package com.duowan.makefriends.person.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.topic.widget.TopicItem;
import com.duowan.xunhuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoTopicFragmentTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aProfileOpenedForAUserAsksForTheUsersFeedsAndShowsTheTwoFedBack() throws Exception {
        server.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("http_setting", Context.MODE_PRIVATE).edit()
                .putString("topic_base", server.url("/feed/").toString()).commit();
        server.enqueue(new MockResponse().setBody("{\"data\":{\"code\":1,\"startId\":0,\"feedCount\":2,\"feedList\":["
                + "{\"feedId\":7,\"uid\":2000,\"type\":1,\"content\":\"first\"},"
                + "{\"feedId\":9,\"uid\":2000,\"type\":1,\"content\":\"second\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"data\":{\"code\":1,\"startId\":9,\"feedList\":[]}}"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class)
                .putExtra(PersonInfoActivity.EXTRA_UID, 2000L);
        PersonInfoActivity screen = Robolectric.buildActivity(PersonInfoActivity.class, intent).setup().get();
        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/feed/getFeedsByUid", asked.getPath());
        assertTrue(asked.getBody().readUtf8().contains("friendUid=2000"));

        TextView feedsTab = (TextView) screen.findViewById(R.id.person_info_tab_feeds);
        for (int i = 0; i < 300 && !"动态2".equals(feedsTab.getText().toString()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        feedsTab.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("动态2", feedsTab.getText().toString());
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.topic_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        int topics = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            topics += list.getChildAt(i) instanceof TopicItem ? 1 : 0;
        }
        assertEquals(2, topics);
    }
}
