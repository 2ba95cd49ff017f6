package com.duowan.makefriends.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class TabPickActivityTest {

    private static final int GET_CONFIG = 399;
    private static final int SET_KEYWORDS = 224 + 192;

    @Test
    public void theServersKeywordTabsShowAndThePickedOneIsSent() {
        ShadowCore.reset();
        TabPickActivity activity = Robolectric.buildActivity(TabPickActivity.class).setup().get();

        UnPackHelper call = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(GET_CONFIG).data));
        int callback = call.readInt();
        PackHelper answer = new PackHelper();
        answer.writeInt(0);
        answer.writeString(call.readString());
        answer.writeString("[{\"keyword\":\"唱歌\",\"tabId\":3},{\"keyword\":\"游戏\",\"tabId\":7}]");
        Core.onNativeEvent(callback, 143, answer.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup tabs = activity.findViewById(R.id.tab_pick_activity_tabs);
        TextView second = (TextView) tabs.getChildAt(1);
        assertEquals("游戏", second.getText().toString());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.INVISIBLE, tabs.getChildAt(2).getVisibility());

        second.performClick();
        activity.findViewById(R.id.tab_pic_activity_done).performClick();

        UnPackHelper sent = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(SET_KEYWORDS).data));
        sent.readInt();
        List<Types.SUserWordTabsInfo> keywords = sent.readList(Types.SUserWordTabsInfo.class);
        assertEquals(1, keywords.size());
        assertEquals(7, keywords.get(0).tabId);
        assertTrue(activity.isFinishing());
    }
}
