/*
 * Checks the find tab of MainActivity against faked server answers. The rank board and the nearby
 * users come back through the native core, the hot topics from the mock web server, the night
 * messages from a timer's poll, and the random-match status as a protobuf. setUp builds and
 * selects the tab once per test, and tearDown destroys the activity. Native answers must carry the
 * sequence number read from the matching recorded request.
 */
package com.duowan.makefriends.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.makefriends.common.protocol.nano.FtsMatch;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.makefriends.topic.TopicServerRule;
import com.duowan.xunhuan.R;
import com.google.protobuf.nano.MessageNano;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindFragmentTest {

    /**
     * Each query id pairs with the answer id below it, for the rank board, nearby users and night
     * messages.
     */
    private static final int QUERY_BOARD = 315;
    private static final int BOARD_ANSWER = 59;
    private static final int QUERY_NEARBY = 332;
    private static final int NEARBY_ANSWER = 76;
    private static final int QUERY_NIGHT_MSGS = 371;
    private static final int NIGHT_MSGS_ANSWER = 115;

    @Rule
    public final TopicServerRule topicServer = new TopicServerRule("/feed/");
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // the web API answers the hot topics; the tab's other requests to it fail
        topicServer.server().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().endsWith("/getHotTopics")) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody("{\"data\":{\"code\":1,\"topicList\":[{\"topicId\":1,\"topicName\":\"walks\","
                        + "\"feedCount\":12},{\"topicId\":2,\"topicName\":\"cooking\",\"feedCount\":3}]}}");
            }
        });
        // Cleared before the activity starts, so lastCall sees only this page's requests.
        ShadowCore.reset();
        // Location is granted before the activity starts, so the page starts with location access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.selectTab(MainActivity.TAB_FIND);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Stops the page's night timer and its observing, so no page outlives its test.
        controller.pause().stop().destroy();
    }

    /**
     * Fails with the dispatch id when no such request was sent; otherwise returns the request's
     * leading int, its sequence number.
     */
    private static int sequenceOf(int dispatchId) {
        ShadowCore.Call call = ShadowCore.lastCall(dispatchId);
        assertNotNull("no request " + dispatchId, call);
        return new UnPackHelper(ByteBuffer.wrap(call.data)).readInt();
    }

    /**
     * Fails unless the view is shown, sized and at least partly on screen, then returns it so a
     * check can be chained.
     */
    private static View shown(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect()));
        return view;
    }

    @Test
    public void theTabShowsTheRankTopicsAndNearbyUsersTheServersSend() throws Exception {
        List<Types.SBoardUserInfo> board = new ArrayList<>();
        // Five users are sent, yet the rank row is expected to show only three.
        for (int i = 1; i <= 5; i++) {
            Types.SBoardUserInfo user = new Types.SBoardUserInfo();
            user.uid = 100 + i;
            board.add(user);
        }
        PackHelper rank = new PackHelper();
        // The board answer holds the result, board type and time type, then the users, in that
        // order.
        rank.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        rank.writeInt(Types.TBoardType.EBoardTypeMoney.getValue());
        rank.writeInt(Types.TTimeType.ETimeTypeWeek.getValue());
        rank.writeCollection(board);
        Core.onNativeEvent(sequenceOf(QUERY_BOARD), BOARD_ANSWER, rank.toByteArray());

        List<Types.SNearbyInfo> nearby = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Types.SNearbyInfo user = new Types.SNearbyInfo();
            user.uid = 200 + i;
            user.city = "Hangzhou";
            nearby.add(user);
        }
        PackHelper near = new PackHelper();
        near.writeCollection(nearby);
        Core.onNativeEvent(sequenceOf(QUERY_NEARBY), NEARBY_ANSWER, near.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        GridView topicGrid = activity.findViewById(R.id.gv_main_topic);
        // Waits at most about 5 s (500 × 10 ms) for both topic cells, because the web reply
        // arrives on another thread.
        for (int i = 0; i < 500 && topicGrid.getChildCount() < 2; i++) {
            Thread.sleep(10); // the hot topics come from the web API
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        GridView rankGrid = activity.findViewById(R.id.gv_money_rank);
        GridView nearGrid = activity.findViewById(R.id.gv_nearby_person);
        // Three of the five board users and both nearby users get a cell.
        assertEquals(3, rankGrid.getChildCount());
        assertEquals(2, nearGrid.getChildCount());
        for (int i = 0; i < 3; i++) {
            shown(rankGrid.getChildAt(i).findViewById(R.id.iv_main_rank_portrait));
        }
        assertEquals("#cooking", ((TextView) shown(topicGrid.getChildAt(1).findViewById(R.id.main_find_topic_name))).getText().toString());
        // The second topic's count of 3 is shown with the "条" suffix.
        assertEquals("3条", ((TextView) shown(topicGrid.getChildAt(1).findViewById(R.id.tv_find_topic_count))).getText().toString());
        shown(topicGrid.getChildAt(0).findViewById(R.id.main_find_topic_name));
        shown(nearGrid.getChildAt(1).findViewById(R.id.iv_nearby_portrait));
        Core.onNativeEvent(4, new byte[0]); // logged in: the nearby row is no visitor's
        shadowOf(Looper.getMainLooper()).idle();
        // Drops intents started earlier, so the next one comes from the click.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.rl_nearby_item).performClick();
        assertEquals("com.duowan.makefriends.main.NearbyActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNightPanelShowsTheNightMessagesTheServerSends() throws Exception {
        // Waits up to about 2 s (100 × 20 ms); idling the main looper would not run the timer's
        // thread.
        for (int i = 0; i < 100 && ShadowCore.lastCall(QUERY_NIGHT_MSGS) == null; i++) {
            Thread.sleep(20); // the panel polls on its timer's thread
        }
        Types.SNightTeaseMsg msg = new Types.SNightTeaseMsg();
        msg.roomId = new Types.SRoomId();
        msg.msgText = "anyone awake?";
        PackHelper night = new PackHelper();
        night.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        night.writeCollection(Collections.singletonList(msg));
        Core.onNativeEvent(sequenceOf(QUERY_NIGHT_MSGS), NIGHT_MSGS_ANSWER, night.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("anyone awake?", ((TextView) shown(activity.findViewById(R.id.tv_text_content_first))).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_night).getVisibility());
    }

    @Test
    public void theMatchBannerShowsTheOpenHoursAndOpensTheRandomMatch() {
        FtsMatch.FtsMatchProto proto = new FtsMatch.FtsMatchProto();
        // Status 1 with open time 20, 0, 23, 30 is shown as "20:00-23:30" after the open-time
        // label and a full-width colon.
        proto.queryStatusRes = new FtsMatch.PMatchQueryStatusRes().setStatus(1).setOpenTime(20, 0, 23, 30);
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.RandomMatch.getAppId(), MessageNano.toByteArray(proto));
        shadowOf(Looper.getMainLooper()).idle();

        TextView text = (TextView) shown(activity.findViewById(R.id.qingxin_item_text));
        assertEquals(activity.getString(R.string.random_match_open_time) + "：20:00-23:30", text.getText().toString());
        // The banner opens RandomMatchActivity.
        activity.findViewById(R.id.ll_qingxin_item).performClick();
        assertEquals("com.duowan.makefriends.randommatch.RandomMatchActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
