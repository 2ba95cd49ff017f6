/*
 * Robolectric tests that host HomeFragment in a bare activity, answer its web calls from the
 * TopicServerRule mock server rooted at "/web/", and check the native join call that ShadowCore
 * records. setUp clears ShadowCore and queues one home-page answer before any screen exists. That
 * way the fragment's first request receives it. Each test builds the screen and pumps the main
 * looper until the fragment's views appear. It then taps one of them and reads the first two ints
 * of the last call recorded under id 65 with UnPackHelper. Those ints must equal the sid and ssid
 * the server named.
 */
package com.duowan.makefriends.main.fragment;

import static com.duowan.makefriends.main.ScreenTexts.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.topic.TopicServerRule;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nativemap.java.ShadowCore;
import com.yy.wrapper.UnPackHelper;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest {

    /** A screen hosting the old home page. */
    public static class HomeScreen extends MakeFriendsActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // commitNow runs the transaction synchronously, so the fragment and its views exist as
            // soon as setup() returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        }
    }

    @Rule
    public final TopicServerRule topicServer = new TopicServerRule("/web/");

    @Before
    public void setUp() throws Exception {
        // Clears calls recorded by earlier tests, so lastCall(65) later sees only calls made in
        // this test.
        ShadowCore.reset();
        // MockWebServer hands out queued responses in order, so this is the reply to the first
        // request. Its anchor Lily (sid 100, ssid 200) and its "Hot" tab with "Night talk" are
        // what the first test looks for on screen.
        topicServer.server().enqueue(new MockResponse().setBody("{\"data\":{\"code\":1,"
                + "\"anchorList\":[{\"sid\":100,\"ssid\":200,\"asid\":55,\"name\":\"Lily\",\"users\":12}],"
                + "\"tabList\":[{\"tabId\":3,\"tabName\":\"Hot\",\"tabLiveList\":[{\"sid\":300,\"ssid\":400,\"name\":\"Night talk\",\"users\":5}]}]}}"));
    }

    @Test
    public void theHomeShowsTheServersHostsAndATapEntersTheHostsChannel() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        VLApplication.instance().getModel(CommonModel.class).disableMicTip(home);
        // Blocks up to 30 seconds for the fragment's first request and proves it went to the
        // home-page path.
        assertEquals("/web/getLiveHomePage", topicServer.server().takeRequest(30, TimeUnit.SECONDS).getPath());
        GridView hosts = null;
        // The answer is parsed off the main thread, so the grid only turns up once results are
        // posted back. Each round sleeps 10 ms and runs 10 ms of looper time, for up to 300
        // rounds.
        for (int i = 0; i < 300 && hosts == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            hosts = home.findViewById(R.id.mainHostPanelGridView);
        }
        // Drains whatever is still posted, so the grid and tab texts are bound before texts()
        // collects them.
        ShadowLooper.idleMainLooper();
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Lily") && shown.contains("Night talk") && shown.contains("Hot"));

        // Position 0 is the first anchor, Lily, so the recorded call must start with 100 and then
        // 200.
        hosts.performItemClick(hosts.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        UnPackHelper join = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(65).data));
        assertEquals(100, join.readInt());
        assertEquals(200, join.readInt());
    }

    @Test
    public void theStagePanelEntersTheChannelTheServerPutsOnTheStage() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        VLApplication.instance().getModel(CommonModel.class).disableMicTip(home);
        // Only consumes the home-page request; its path is already checked by the first test.
        topicServer.server().takeRequest(30, TimeUnit.SECONDS);
        View choose = null;
        for (int i = 0; i < 300 && choose == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            choose = home.findViewById(R.id.mainStageChoose);
        }
        // Queued after the home answer was taken, so it becomes the reply to the request the tap
        // sends.
        topicServer.server().enqueue(new MockResponse().setBody("{\"data\":{\"code\":1,"
                + "\"live\":{\"sid\":500,\"ssid\":600,\"name\":\"Stage\"}}}"));

        choose.performClick();
        RecordedRequest asked = topicServer.server().takeRequest(30, TimeUnit.SECONDS);
        assertEquals("/web/getStageLive", asked.getPath());
        // The request body is form-encoded and must carry status=1.
        assertTrue(asked.getBody().readUtf8().contains("status=1"));
        // The join follows the stage answer asynchronously, so the loop pumps the looper until a
        // call under id 65 is recorded.
        for (int i = 0; i < 300 && ShadowCore.lastCall(65) == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        UnPackHelper join = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(65).data));
        assertEquals(500, join.readInt());
        assertEquals(600, join.readInt());
    }
}
