/*
 * Tests the vote creation screen against the mock topic server. The screen is opened with the
 * intent Navigator builds for a topic tag, taken back as the next started activity, so it receives
 * the same extras as in the app. Each test fills the title and option fields and presses the
 * publish button in the title bar. It then checks either the warning toast or the request that
 * reached the server.
 */
package com.duowan.makefriends.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.makefriends.topic.TopicServerRule;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class VoteCreateActivityTest {

    @Rule
    public final TopicServerRule topicServer = new TopicServerRule("/feed/");
    private VoteCreateActivity screen;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TopicUserInfo.Tag tag = new TopicUserInfo.Tag();
        tag.topicName = "music";
        tag.topicId = 12;
        // Navigator starts the activity from the application; Robolectric records that intent, and
        // the screen is built from it.
        Navigator.INSTANCE.toCreateVoteTopic(app, tag);
        Intent intent = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(VoteCreateActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void publish() {
        screen.findViewById(R.id.mf_title).findViewById(R.id.right_btn_area).performClick();
    }

    @Test
    public void aVoteWithOneOptionIsNotSent() {
        type(R.id.et_vote_title, "Lunch?");
        type(R.id.et_option_0, "noodles");

        publish();

        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(screen.getString(R.string.vote_at_least_two_options_warning), toast.getText().toString());
        // A request count of zero shows that the one-option vote was rejected before anything was
        // sent.
        assertEquals(0, topicServer.server().getRequestCount());
    }

    @Test
    public void aVoteWithTwoOptionsIsSentWithItsTag() throws Exception {
        topicServer.server().enqueue(new MockResponse().setBody("{\"data\":{\"code\":1}}"));
        // The tag passed in setUp is shown wrapped in # signs.
        assertEquals("#music#", ((TextView) screen.findViewById(R.id.tv_tag)).getText().toString());
        type(R.id.et_vote_title, "Lunch?");
        type(R.id.et_option_0, "noodles");
        type(R.id.et_option_1, "rice");

        publish();

        RecordedRequest request = topicServer.server().takeRequest(30, TimeUnit.SECONDS);
        assertEquals("/feed/putFeed", request.getPath());
        // The form body is URL-decoded before checking, so the JSON option list and the topic
        // fields can be matched as plain text. topicId 12 is the tag's id from setUp.
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("voteTitle=Lunch?"));
        assertTrue(body, body.contains("voteOption=[\"noodles\",\"rice\"]"));
        assertTrue(body, body.contains("\"topicId\":12"));
    }
}
