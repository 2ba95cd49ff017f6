/*
 * Tests the feed detail screen against a mock topic server. The dispatcher records every request
 * as "path?body" in asked and answers by path suffix with a single feed 7 and one comment. waitFor
 * advances the main looper while the server thread answers. find walks the view tree for shown
 * text. open starts the detail through Navigator. The room-share test holds room info in the core
 * and installs the share target's package. It replays a successful share response as a new intent
 * and reads the last statistics event.
 */
package com.duowan.makefriends.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.makefriends.common.provider.app.callback.IAppSecretCallback;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.topic.widget.TopicItem;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXApiStandIn;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.wrapper.PackHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import nativemap.java.ShadowCore;
import nativemap.java.Types;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A feed's detail: reached from a feed row, it asks the topic server for the feed and then its
 * comments; a comment typed there goes to the server; a share of the feed made in a room is
 * reported as the room's share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicInfoActivityTest {

    @Rule
    public final TopicServerRule topicServer = new TopicServerRule("/feed/");
    /**
     * Synchronized because the dispatcher appends on the server's thread while the test reads it.
     * asked() also locks the list while iterating.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        ShadowCore.reset();
        topicServer.server().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Each entry is the path, a "?", then the raw body, so asked() can look for the
                // method and a parameter in one string.
                asked.add(path + "?" + request.getBody().readUtf8());
                if (path.endsWith("/getHomePage")) {
                    // Home page, feed and comment replies are kept consistent: feed 7 by Ann with
                    // one comment "nice shot".
                    return new MockResponse().setBody("{\"data\":{\"code\":1,\"feedIdList\":[7]}}");
                } else if (path.endsWith("/getFeedsByIds")) {
                    return new MockResponse().setBody("{\"data\":{\"code\":1,\"feedList\":["
                            + "{\"feedId\":7,\"uid\":70,\"type\":1,\"userName\":\"Ann\",\"content\":\"sunset\",\"commentCount\":1}]}}");
                } else if (path.endsWith("/getComments")) {
                    return new MockResponse().setBody("{\"data\":{\"code\":1,\"commentList\":["
                            + "{\"commentId\":3,\"feedId\":7,\"uid\":80,\"userName\":\"Cy\",\"content\":\"nice shot\",\"floor\":1}]}}");
                } else if (path.endsWith("/putComment")) {
                    // A commentCount of 5 is what the comment test waits to see shown.
                    return new MockResponse().setBody("{\"data\":{\"code\":1,\"commentCount\":5,\"likeCount\":0}}");
                }
                // Any other path gets a bare success.
                return new MockResponse().setBody("{\"data\":{\"code\":1}}");
            }
        });
    }

    @Test
    public void aFeedRowLeadsToItsDetailWhichAsksForTheFeedAndShowsItsComments() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_topic).performClick();
        waitFor(() -> find(main.getWindow().getDecorView(), "sunset") != null);
        View row = find(main.getWindow().getDecorView(), "sunset");
        // Climbs from the matched text view up to the enclosing feed row, so the row's own comment
        // button is clicked.
        while (!(row instanceof TopicItem)) {
            row = (View) row.getParent();
        }

        row.findViewById(R.id.ll_comment).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        TopicInfoActivity activity = Robolectric.buildActivity(TopicInfoActivity.class, detail).setup().get();
        waitFor(() -> find(activity.getWindow().getDecorView(), "nice shot") != null);

        // The detail must have asked for the feed and then for its comments by the feed's id.
        assertTrue(asked.toString(), asked("/getFeedsByIds", "feedIds=7"));
        assertTrue(asked.toString(), asked("/getComments", "feedId=7"));
        assertTrue(find(activity.getWindow().getDecorView(), "Ann") != null);
    }

    @Test
    public void aCommentTypedAndSentGoesToTheServerAndTheFeedShowsTheNewCount() throws Exception {
        // Opened straight through Navigator, with no home page in between.
        TopicInfoActivity activity = open().setup().get();
        waitFor(() -> find(activity.getWindow().getDecorView(), "nice shot") != null);

        ((EditText) activity.findViewById(R.id.et_input)).setText("me too");
        activity.findViewById(R.id.btn_send).performClick();
        waitFor(() -> find(activity.getWindow().getDecorView(), "5") != null);

        // The body is read raw, so the typed space appears encoded as %20.
        assertTrue(asked.toString(), asked("/putComment", "content=me%20too"));
    }

    @Test
    public void aFeedSharedToMomentsFromARoomIsReportedAsTheRoomsShare() throws Exception {
        // The room's vid of 100 is what the share report must name as its room id.
        Types.SRoomInfo room = new Types.SRoomInfo();
        room.roomId = new Types.SRoomId();
        room.roomId.vid = 100;
        room.roomId.sid = 200;
        room.ownerInfo = new Types.SRoomOwnerInfo();
        PackHelper held = new PackHelper();
        held.writePackable(room);
        ShadowCore.hold(189, held.toByteArray());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WXApiStandIn.WECHAT_PACKAGE;
        wechat.versionCode = 553779201;
        // Installing the share target's package lets the share sheet send.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        WXApiStandIn.SENT.clear();
        ActivityController<TopicInfoActivity> controller = open().setup();
        TopicInfoActivity activity = controller.get();
        // Fires the secret callback on registered observers before sharing is tried.
        Transfer.getObserver(IAppSecretCallback.class).onSecretCallback();

        activity.findViewById(R.id.iv_topic_title_right).performClick();
        ShadowLooper.idleMainLooper();
        // The sheet is looked up by its tag, the feed's share url ending in id 7.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("http://share.example/xh_share/feed.html?id=7");
        sheet.getView().findViewById(R.id.share_wx_zone).performClick();
        waitFor(() -> !WXApiStandIn.SENT.isEmpty());

        // A successful response carrying the sent request's transaction is packed into extras and
        // delivered as a new intent, the way the screen receives share results.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = WXApiStandIn.SENT.get(0).transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        controller.newIntent(new Intent(activity, TopicInfoActivity.class).putExtras(extras));
        ShadowLooper.idleMainLooper();

        List<HiidoSDK.Event> events = HiidoSDK.instance().getEvents();
        // The latest statistics event must report a share success to target 2 for room 100.
        HiidoSDK.Event report = events.get(events.size() - 1);
        assertEquals("share_success", report.content.get("function_id"));
        assertEquals("2", report.content.get("share_to"));
        assertEquals("100", report.content.get("room_id"));
    }

    /**
     * True when one recorded request has the method followed by "?" and also contains the
     * parameter.
     */
    private boolean asked(String method, String param) {
        synchronized (asked) {
            for (String request : asked) {
                if (request.contains(method + "?") && request.contains(param)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds feed 7's info to match the dispatcher's replies and starts the detail through
     * Navigator. It returns the controller without lifecycle calls, so the caller decides how far
     * to take it.
     */
    private static ActivityController<TopicInfoActivity> open() {
        TopicUserInfo info = new TopicUserInfo();
        info.feedId = 7;
        info.uid = 70;
        info.type = TopicUserInfo.normalType();
        info.userName = "Ann";
        info.content = "sunset";
        Navigator.INSTANCE.toTopicInfo(RuntimeEnvironment.getApplication(), 7, info, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(TopicInfoActivity.class, intent);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of a 10 ms sleep plus 10 ms of looper time. A condition still false
        // after that fails with "timed out".
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", condition.call());
    }

    private static View find(View view, String text) {
        // Depth-first search returning the first shown TextView whose text matches exactly. Hidden
        // views are skipped, and null means no match.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
