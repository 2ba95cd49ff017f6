/*
 * Checks the night message list. It covers opening the list from the main screen's night panel,
 * showing the messages the server answers, applying pushed updates and removing a reported
 * message. The constants give the dispatch ids of the list's requests and the event ids their
 * answers and pushes come back on. Requests are read from ShadowCore's last call for an id, and
 * answers go through Core.onNativeEvent under the request's sequence. openList sets the controller
 * field, so tearDown can destroy whatever list activity a test started.
 */
package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.main.MainActivity;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class NightTeaseListActivityTest {

    /**
     * Requests and answers pair up: 367 with 111, 368 with 112, 374 with 118. 119 is pushed with
     * no request before it.
     */
    private static final int QUERY_MODE = 367;
    private static final int MODE_ANSWER = 111;
    private static final int ENTER_ZONE = 368;
    private static final int ENTER_ZONE_ANSWER = 112;
    private static final int REPORT = 374;
    private static final int REPORT_ANSWER = 118;
    private static final int NIGHT_UPDATE = 119;

    private ActivityController<NightTeaseListActivity> controller;

    @Before
    public void setUp() {
        ShadowCore.reset();
    }

    @After
    public void tearDown() {
        // Still null when a test fails before openList builds the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static UnPackHelper request(int dispatchId) {
        // Fails with the id in the message when no such request was recorded, instead of a null
        // pointer later.
        ShadowCore.Call call = ShadowCore.lastCall(dispatchId);
        assertNotNull("no request " + dispatchId, call);
        return new UnPackHelper(ByteBuffer.wrap(call.data));
    }

    private static Types.SNightTeaseMsg msg(long id, String text) {
        // Every message gets a remaining time of 60 and a fresh, unset room id.
        Types.SNightTeaseMsg msg = new Types.SNightTeaseMsg();
        msg.roomId = new Types.SRoomId();
        msg.msgId = id;
        msg.msgText = text;
        msg.remainTime = 60;
        return msg;
    }

    private ListView openList(Intent intent, Types.SNightTeaseMsg... msgs) {
        // Builds the list with the given intent, then answers its latest enter request with ok and
        // the messages. The adapter of the returned ListView then holds them.
        controller = Robolectric.buildActivity(NightTeaseListActivity.class, intent).setup();
        PackHelper answer = new PackHelper();
        answer.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        answer.writeCollection(Arrays.asList(msgs));
        Core.onNativeEvent(request(ENTER_ZONE).readInt(), ENTER_ZONE_ANSWER, answer.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) controller.get().findViewById(R.id.tempter_list_listview);
    }

    @Test
    public void theNightPanelOpensTheListWithTheMessagesTheServerSends() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The night panel is clicked only after the find tab is selected and the looper idled.
        main.get().selectTab(MainActivity.TAB_FIND);
        shadowOf(Looper.getMainLooper()).idle();
        main.get().findViewById(R.id.rl_night_voice).performClick();
        // The mode answer is ok, true and three empty strings. After it, the main screen starts
        // the list activity, and that started intent is reused to open the list.
        PackHelper mode = new PackHelper();
        mode.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        mode.writeBoolean(true);
        mode.writeString("");
        mode.writeString("");
        mode.writeString("");
        Core.onNativeEvent(request(QUERY_MODE).readInt(), MODE_ANSWER, mode.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        assertEquals(NightTeaseListActivity.class.getName(), started.getComponent().getClassName());

        ListView list = openList(started, msg(1, "anyone awake?"), msg(2, "me"));
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("anyone awake?", ((TextView) row.findViewById(R.id.item_tempter_list_content)).getText().toString());

        // the server pushes a new message and drops another
        Types.SNightTeaseUpdateInfo update = new Types.SNightTeaseUpdateInfo();
        // From [1, 2], adding 3 and removing 2 leaves two rows, with the new message first: [3,
        // 1].
        update.added = Collections.singletonList(msg(3, "late night talk"));
        update.updated = Collections.emptyList();
        update.removedIds = Collections.singletonList(2L);
        PackHelper pushed = new PackHelper();
        pushed.writePackable(update);
        Core.onNativeEvent(NIGHT_UPDATE, pushed.toByteArray());
        // idleFor moves the clock 400 ms and runs the tasks that fall due within it; the counts
        // below are read after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(3L, ((Types.SNightTeaseMsg) list.getAdapter().getItem(0)).msgId);
        assertEquals(1L, ((Types.SNightTeaseMsg) list.getAdapter().getItem(1)).msgId);
    }

    @Test
    public void aConfirmedReportRemovesTheMessageAndKeepsItOutOfTheNextList() {
        ListView list = openList(new Intent(), msg(7, "report me"), msg(8, "keep me"));
        // A long press on row 0, message 7, opens a confirm box; its right button confirms the
        // report.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.fw_message_box_right)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UnPackHelper report = request(REPORT);
        // The report request is the sequence followed by the message id as a long.
        int sequence = report.readInt();
        assertEquals(7L, report.readLong());
        PackHelper answer = new PackHelper();
        answer.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        Core.onNativeEvent(sequence, REPORT_ANSWER, answer.toByteArray());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // After the ok answer and the 400 ms, only message 8 remains.
        assertEquals(1, list.getAdapter().getCount());

        // back in the list, the server still holds the reported message: it is not shown again
        controller.pause().resume();
        PackHelper again = new PackHelper();
        again.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        again.writeCollection(Arrays.asList(msg(7, "report me"), msg(8, "keep me")));
        Core.onNativeEvent(request(ENTER_ZONE).readInt(), ENTER_ZONE_ANSWER, again.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
        // The answer holds 7 and 8 again, yet only 8 is shown, so the reported message stays out
        // across reloads.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(8L, ((Types.SNightTeaseMsg) list.getAdapter().getItem(0)).msgId);
    }
}
