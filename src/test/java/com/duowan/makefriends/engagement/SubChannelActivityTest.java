/*
 * Checks the sub-channel screen reached from a joined stage: it reuses
 * EngagementStageTest.openStage, holds the answers the screen reads, checks the listed rows,
 * follows a change event, and joins a tapped sub-channel. holdChannels presets the sub-channel
 * list for 33, and it is called again before the change event because the screen reloads from what
 * is held. live builds entries under channel 100 and asid 9, matching the asid held for 95.
 */
package com.duowan.makefriends.engagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.util.Navigator;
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

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class SubChannelActivityTest {

    @Before
    public void forgetTheCoresState() {
        // Clears held answers and recorded calls before openStage holds its own.
        ShadowCore.reset();
    }

    @Test
    public void theChannelInfoEntryListsTheSubChannelsAndATapJoinsOne() {
        EngagementMainActivity stage = EngagementStageTest.openStage();
        PackHelper asid = new PackHelper();
        // Asid 9 matches the asid of every entry that live builds.
        asid.writeInt(9);
        ShadowCore.hold(95, asid.toByteArray());
        holdChannels(live(200, "Hall", 5), live(300, "Garden", 3));

        Navigator.INSTANCE.toChannelInfo(stage);
        // shadowOf(stage) records the start, so the intent is taken from the stage rather than
        // from the application.
        Intent intent = shadowOf(stage).getNextStartedActivity();
        assertEquals(SubChannelActivity.class.getName(), intent.getComponent().getClassName());
        SubChannelActivity screen = Robolectric.buildActivity(SubChannelActivity.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.main_channel_live_list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second entry held, Garden; the list keeps the held order.
        TextView second = list.getAdapter().getView(1, null, list).findViewById(R.id.main_channel_live_item_title);
        assertEquals("Garden", second.getText().toString());

        // the core tells that the sub-channels changed: the list follows
        holdChannels(live(200, "Hall", 5), live(300, "Garden", 3), live(400, "Lake", 1));
        // Event 15 carries no payload; after idling, the screen shows the newly held list of
        // three.
        Core.onNativeEvent(15, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());

        // Tapping row 1 joins Garden: the join call carries the main channel 100 and its ssid 300.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        UnPackHelper join = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(65).data));
        assertEquals(100, join.readInt());
        assertEquals(300, join.readInt());
    }

    /**
     * Every entry is under sid 100 and asid 9; only the ssid, title and online count differ, and
     * the strings are empty but set.
     */
    private static Types.Channel live(long ssid, String title, int online) {
        Types.Channel channel = new Types.Channel();
        channel.sid = 100;
        channel.asid = 9;
        channel.ssid = ssid;
        channel.title = title;
        channel.onlineCount = online;
        channel.imageUrl = "";
        channel.tag = "";
        channel.roomIntro = "";
        channel.roomTime = "";
        return channel;
    }

    private static void holdChannels(Types.Channel... channels) {
        List<Types.Channel> list = new ArrayList<Types.Channel>();
        for (Types.Channel channel : channels) {
            list.add(channel);
        }
        PackHelper answer = new PackHelper();
        answer.writeCollection(list);
        ShadowCore.hold(33, answer.toByteArray());
    }
}
