/*
 * Robolectric tests of the system row type in a VLListView. setUp opens the store the way the chat
 * tests do: it holds the core values, creates the models, logs in and waits for the first session
 * list. It then puts a VLListView with the system and session row types into a plain activity.
 * Each test adds one Data item, lays out row 0, and checks its counts and the activity a click
 * starts.
 */
package com.duowan.makefriends.msg.adapter;

import static com.duowan.makefriends.msg.ImEvents.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.msg.MsgNewFriendActivity;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.msg.notification.MsgCallbacks;
import com.duowan.makefriends.msg.repository.ImSession;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.wrapper.PackHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

/** The message tab's system row: its counts, and the login it asks for without one. */
@RunWith(RobolectricTestRunner.class)
public class VLChatSessionTypeTest {

    private static final long MY_UID = 1001;
    private static final int EVENT_LOGIN_SUCCEEDED = 4;
    private static final int EVENT_USER_BASE_INFO = 81;

    /**
     * Filled by onImSessions; setUp waits on it only so that the store is ready.
     */
    private final BlockingQueue<List<ImSession>> sessions = new LinkedBlockingQueue<>();

    private final Object observer = new Observer();

    private class Observer implements MsgCallbacks.ImSessionCallback {
        @Override
        public void onImSessions(List<ImSession> list) {
            sessions.add(list);
        }
    }

    private Activity activity;
    private VLListView list;

    @Before
    public void setUp() throws Exception {
        ShadowCore.hold(59, new byte[]{1});
        ShadowCore.hold(117, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) MY_UID).array());
        // The repository posts its callbacks to the main looper, which await runs while it waits.
        RepositoryManager.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        VLApplication.instance().getModel(MsgModel.class);
        VLApplication.instance().getModel(PersonModel.class);
        VLApplication.instance().getModel(PreLoginModel.class);
        NotificationCenter.INSTANCE.addObserver(observer);
        baseInfo(MY_UID, "me");
        Core.onNativeEvent(EVENT_LOGIN_SUCCEEDED, new byte[0]);
        await(sessions);        // the store is open

        activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        list = VLListView.create(activity);
        // Both types are registered before any data is added, so the list can build either kind of
        // row.
        list.registerListViewType(VLChatSysMsgListViewType.class);
        list.registerListViewType(VLChatSessionType.class);
        activity.setContentView(list);
    }

    @After
    public void tearDown() {
        NotificationCenter.INSTANCE.removeObserver(observer);
    }

    /** The core's user info of uid, told through its event and kept as its answer to queries. */
    private static void baseInfo(long uid, String nick) {
        Types.SPersonBaseInfo info = new Types.SPersonBaseInfo();
        info.uid = uid;
        info.nickname = nick;
        PackHelper packed = new PackHelper();
        packed.writePackable(info);
        byte[] bytes = packed.toByteArray();
        Core.onNativeEvent(EVENT_USER_BASE_INFO, bytes);
        ShadowCore.hold(135, bytes);
    }

    /** Lays the list out and returns its row at index. */
    private View row(int index) {
        // notifyDataSetChanged makes the list pick up data added since the last layout. Measuring
        // and laying out at 720×1280 px then creates the child views, and idle runs posted work
        // before the row is taken. Gives null when index has no row.
        list.notifyDataSetChanged();
        list.getListView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.getListView().layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getListView().getChildAt(index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theSystemRowShowsItsCountsAndOpensNewFriends() throws Exception {
        // Data(3, 120) gives a friend count of 3 and a notice count of 120.
        list.addData(VLChatSysMsgListViewType.class, new VLChatSysMsgListViewType.Data(3, 120));

        View row = row(0);
        assertEquals("3", text(row, R.id.tv_msg_sys_friend_count));
        // 3 shows as the number, while 120 shows as the ellipsis string.
        assertEquals(activity.getString(R.string.ellipsis), text(row, R.id.tv_msg_sys_notice_count));

        row.findViewById(R.id.ll_new_friend).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgNewFriendActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void withoutLoginTheSystemRowAsksForLogin() throws Exception {
        list.addData(VLChatSysMsgListViewType.class, new VLChatSysMsgListViewType.Data(0, 0));
        View row = row(0);
        // With a zero friend count, the count view is gone.
        assertEquals(View.GONE, row.findViewById(R.id.tv_msg_sys_friend_count).getVisibility());

        // Changed after the row is built, so only the click sees the new value. The click must
        // then start LoginActivity, compared by class name.
        ShadowCore.hold(59, new byte[]{0});
        row.findViewById(R.id.ll_msg_notice).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.duowan.makefriends.prelogin.LoginActivity", intent.getComponent().getClassName());
    }
}
