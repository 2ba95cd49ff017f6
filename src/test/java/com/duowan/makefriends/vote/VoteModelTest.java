/*
 * Checks that VoteModel.vote sends the feed and option ids as a form to the server of
 * TopicServerRule, and that a reply with code 206 reaches the callback's failure branch as the
 * app's person_input_sensitive string. The reply is queued first, then the vote is cast, the
 * recorded request is read, and the main looper is pumped until a callback has answered.
 */
package com.duowan.makefriends.vote;

import static org.junit.Assert.assertEquals;

import com.duowan.makefriends.topic.Callbacks;
import com.duowan.makefriends.topic.TopicServerRule;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class VoteModelTest {

    @Rule
    public final TopicServerRule topicServer = new TopicServerRule("/feed/");

    @Test
    public void aVoteTheServerRefusesTellsTheVoterWhy() throws Exception {
        // Queued before the vote so the first request gets this body; its message is empty, so the
        // text checked at the end must come from the app's resources.
        topicServer.server().enqueue(new MockResponse().setBody("{\"data\":{\"code\":206,\"message\":\"\"}}"));
        final List<String> heard = new ArrayList<>();

        // The arguments 31L and 2 come back as "feedId=31&optionId=2" in the request body.
        VLApplication.instance().getModel(VoteModel.class).vote(31L, 2, new Callbacks.OnVote() {
            @Override
            public void onVote(Object result) {
                heard.add("voted");
            }

            @Override
            public void onVoteFail(String msg) {
                heard.add(msg);
            }
        });
        RecordedRequest request = topicServer.server().takeRequest(30, TimeUnit.SECONDS);
        assertEquals("/feed/vote", request.getPath());
        assertEquals("feedId=31&optionId=2", request.getBody().readUtf8());
        // At most 300 rounds of a 10 ms sleep plus a main-looper idle, about 3 seconds, ending
        // early once a callback has added an entry; idling lets work posted to the main looper
        // run.
        for (int i = 0; i < 300 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }

        // Exactly one entry shows that only one branch answered, and only once.
        assertEquals(1, heard.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.person_input_sensitive), heard.get(0));
    }
}
