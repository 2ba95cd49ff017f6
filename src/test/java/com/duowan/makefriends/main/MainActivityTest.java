package com.duowan.makefriends.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.provider.setting.api.ISplash;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.push.OfflinePushData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aClickedImPushOpensTheChatWithItsSender() {
        Intent intent = Transfer.getImpl(ISplash.class).newIntent(MakeFriendsApplication.getContext())
                .putExtra(OfflinePushData.OFFLINE_PUSH_MSG_TYPE, OfflinePushData.MSG_NORMAL_IM)
                .putExtra("uid", 777L);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.duowan.makefriends.msg.MsgChatActivity", chat.getComponent().getClassName());
        assertEquals(777L, chat.getLongExtra("uid", 0));
        assertTrue(chat.getBooleanExtra("fromNotification", false));
    }

    @Test
    public void anAssistantPushOpensTheAssistantsChat() {
        Intent intent = new Intent(MakeFriendsApplication.getContext(), MainActivity.class)
                .putExtra(OfflinePushData.OFFLINE_PUSH_MSG_TYPE, OfflinePushData.MSG_CHAT_XUNHUAN_ASSIST);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertEquals(10L, shadowOf(activity).getNextStartedActivity().getLongExtra("uid", 0));
    }

    @Test
    public void theRoomsTabsRankAndSearchButtonsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        activity.findViewById(com.duowan.xunhuan.R.id.title_rank).performClick();
        assertEquals("com.duowan.makefriends.rank.RankActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(com.duowan.xunhuan.R.id.title_search).performClick();
        assertEquals("com.duowan.makefriends.main.SearchChannelActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
