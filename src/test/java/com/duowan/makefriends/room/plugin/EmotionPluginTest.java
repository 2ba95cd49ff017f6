/*
 * Checks the room emotion panel end to end, and the paging adapter behind it. holdEmotions packs
 * emotion configs and has ShadowCore hold them as the answer for core call 208. The first test
 * toggles the panel and checks the tapped emotion's id in the call recorded under 376. The second
 * drives PluginsAdapter directly to check pages of fifteen and the receive switch.
 */
package com.duowan.makefriends.room.plugin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.duowan.makefriends.room.RoomChatActivity;
import com.duowan.makefriends.room.RoomJoinTest;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class EmotionPluginTest {

    @Before
    public void forgetTheCoresState() {
        ShadowCore.reset();
    }

    private static void holdEmotions(int count) {
        List<Types.SRoomEmotionConfig> emotions = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Types.SRoomEmotionConfig emotion = new Types.SRoomEmotionConfig();
            // Ids start at 101, so position i holds id 101 + i: the second emotion is 102 and the
            // thirty-first is 131.
            emotion.emotionId = 101 + i;
            emotion.cnname = "emotion" + i;
            emotion.enname = "e" + i;
            emotions.add(emotion);
        }
        PackHelper answer = new PackHelper();
        answer.writeCollection(emotions);
        ShadowCore.hold(208, answer.toByteArray());
    }

    @Test
    public void theRoomsEmotionPanelSendsTheTappedEmotion() {
        RoomJoinTest.holdRoom("Night talk", 7, 42, "Moon");
        holdEmotions(3);
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).setup().get();
        ViewGroup panel = room.findViewById(R.id.room_emotion_panel);

        room.findViewById(R.id.room_emotion).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        GridView grid = (GridView) panel.getChildAt(0);
        // The grid is measured and laid out by hand so that it creates the child views getChildAt
        // returns.
        grid.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 500, 500);
        assertEquals(3, grid.getCount());
        View second = grid.getChildAt(1);
        assertEquals("emotion1", ((TextView) second.findViewById(R.id.tv_emotion)).getText().toString());

        // Clicking position 1 is expected to send the second emotion, id 102.
        grid.performItemClick(second, 1, grid.getItemIdAtPosition(1));
        UnPackHelper sent = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(376).data));
        // The leading int of the recorded call is read past; the emotion id follows it.
        sent.readInt();
        assertEquals(102, sent.readInt());

        // A second tap on the same button hides the panel again.
        room.findViewById(R.id.room_emotion).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void emotionsArePagedByFifteenAndTapsAreIgnoredWhileReceivingIsOff() {
        holdEmotions(31);
        // The activity is built but not set up; it serves only as the context for the container
        // below.
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).get();
        EmotionPlugin plugin = new EmotionPlugin();
        plugin.setEmotions(nativemap.java.SmallRoomPluginModel.getAllEmotionConfig());
        final List<Types.SRoomEmotionConfig> tapped = new ArrayList<>();
        PluginsAdapter adapter = new PluginsAdapter(plugin, new PluginsAdapter.ItemClickListener() {
            @Override
            public void onEmotionClickListener(Types.SRoomEmotionConfig emotion) {
                tapped.add(emotion);
            }
        });
        android.widget.FrameLayout container = new android.widget.FrameLayout(room);
        // 31 emotions at fifteen a page split into 15, 15 and 1, so three pages.
        assertEquals(3, adapter.getCount());

        // Page index 2 is the third page, holding only the thirty-first emotion, id 131.
        adapter.showPage(container, 2);
        GridView grid = (GridView) container.getChildAt(0);
        assertEquals(1, grid.getCount());
        assertEquals(131, ((Types.SRoomEmotionConfig) grid.getItemAtPosition(0)).emotionId);

        // With receiving off, a tap must not reach the listener; after it is switched back on, the
        // same tap reports emotion 131. A null view is enough for performItemClick here.
        adapter.setReceiveEnable(false);
        grid.performItemClick(null, 0, 0);
        assertEquals(0, tapped.size());
        adapter.setReceiveEnable(true);
        grid.performItemClick(null, 0, 0);
        assertEquals(131, tapped.get(0).emotionId);
    }
}
