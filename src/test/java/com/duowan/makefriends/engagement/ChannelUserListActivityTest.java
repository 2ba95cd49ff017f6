/*
 * Opens the channel user list from the engagement stage and checks two things: it requests users
 * on start, and it fills its ListView when the answer arrives. ShadowCore is reset before each
 * test, the stage is opened through EngagementStageTest, and the intent Navigator started is used
 * to build the list activity. The answer is simulated by holding a packed collection of
 * SChannelUserInfo under one key and firing a native event. The main looper is then idled so the
 * update posted from the event runs.
 */
package com.duowan.makefriends.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class ChannelUserListActivityTest {

    @Before
    public void forgetTheCoresState() {
        // Clears held values and recorded calls, so lastCall below sees only this test's requests.
        ShadowCore.reset();
    }

    @Test
    public void theUserListAsksForTheUsersAndShowsThemWhenTheyArrive() {
        EngagementMainActivity stage = EngagementStageTest.openStage();
        // the stage's menu opens the channel's users with the online count it knows
        Navigator.INSTANCE.toChannelUsers(stage, 2);
        Intent intent = shadowOf(stage).getNextStartedActivity();
        assertEquals(ChannelUserListActivity.class.getName(), intent.getComponent().getClassName());
        ChannelUserListActivity users = Robolectric.buildActivity(ChannelUserListActivity.class, intent).setup().get();
        // The request is already recorded under dispatch id 140 by the time setup returns.
        assertNotNull("no users yet: a page of them is asked", ShadowCore.lastCall(140));

        List<Types.SChannelUserInfo> arrived = new ArrayList<Types.SChannelUserInfo>();
        arrived.add(user(7, "Moon", Types.TSex.EFemale));
        arrived.add(user(8, "Sun", Types.TSex.EMale));
        PackHelper answer = new PackHelper();
        answer.writeCollection(arrived);
        // The users must be held before the event fires, because the event carries an empty
        // payload and the list takes its users from the held value.
        ShadowCore.hold(83, answer.toByteArray());
        Core.onNativeEvent(51, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = users.findViewById(R.id.engagement_channel_user_list);
        assertEquals(2, list.getAdapter().getCount());
        // getView is called on the adapter directly with no convert view, so the row is built
        // without a layout pass.
        TextView second = list.getAdapter().getView(1, null, list).findViewById(R.id.engagement_channel_user_cell_name);
        assertEquals("Sun", second.getText().toString());
    }

    /**
     * Builds one user with only uid, nick and gender set.
     */
    private static Types.SChannelUserInfo user(long uid, String nick, Types.TSex sex) {
        Types.SChannelUserInfo info = new Types.SChannelUserInfo();
        info.uid = uid;
        info.nick = nick;
        info.gender = sex;
        return info;
    }
}
