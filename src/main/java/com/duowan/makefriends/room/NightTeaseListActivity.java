/*
 * Shows a live list of timed messages from the night-tease zone, kept in step with the server and
 * with a local countdown. On create and on each resume, initData sends a mode query and an
 * enter-zone request, and their one-shot callbacks pass results back to private handlers here.
 * Server update notifications insert, remove and replace entries by msgId, and a repeating
 * 5-second runnable on the main-looper handler counts down and drops expired entries. Removing a
 * visible row plays a slide-out and defers the data removal through pendingRemoveList and
 * removeRunnable. While the animating flag is set, routine adapter refreshes are skipped. onPause
 * cancels every handler callback and pauses playback, and onDestroy also sends the leave-zone
 * request.
 */
package com.duowan.makefriends.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import nativemap.java.SmallRoomPlayModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;
import nativemap.java.callback.SmallRoomPlayModelCallback;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import org.jetbrains.annotations.NotNull;

import com.duowan.makefriends.room.adapter.NightTeaseListAdapter;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.PoxyUtil;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.framework.slog.SLog;

/**
 * Registers itself as the list's scroll listener and implements the zone-update, user-info and
 * kicked-by-other-client callbacks, all of which change the list or playback state.
 */
public class NightTeaseListActivity
        extends MakeFriendsActivity
        implements AbsListView.OnScrollListener,
        NativeMapModelCallback.NightTeaseUpdateNotification,
        IPersonalCallBack.GetBaseUserInfo,
        NativeMapModelCallback.KickedByOtherClientNotificationCallback {

    /**
     * Countdown period in milliseconds; each tick subtracts 5000 / 1000 = 5 from every message's
     * remainTime.
     */
    private static final int TIME_COUNTDOWN     = 5000;
    /**
     * Delay before removeRunnable runs, which is 20 ms longer than the 300 ms slide-out set in
     * animateRemove.
     */
    private static final int TIME_ANIMATING     = 320;

    public static final String TAG = NightTeaseListActivity.class.getName();

    public TextView          newMsgView;
    public ListView          listView;
    public NightTeaseListAdapter adapter;

    /**
     * The same instance is handed to the adapter in initViews, and later loads refill it in place
     * with clear and addAll rather than replacing it.
     */
    public ArrayList<Types.SNightTeaseMsg> dataList;
    /**
     * Number of messages inserted while the list was scrolled away from the top; hideNewMsgTip
     * resets it to 0.
     */
    public int newMsgCount = 0;

    /**
     * Messages whose slide-out has started or is queued; they stay in dataList until
     * removeRunnable deletes the whole batch together.
     */
    public List<Types.SNightTeaseMsg> pendingRemoveList = new ArrayList<>();

    public ImageView emptyView;

    /**
     * Set by a visible removal and cleared only by removeRunnable; while it is true, the
     * countdown, update notifications, updateMsgs and onGetUserInfo skip notifyDataSetChanged.
     */
    public boolean animating = false;
    /**
     * Hosts both runnables; cancelCallbacks and the kicked-out handler clear everything posted to
     * it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable removeRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before the batch removal, so the next countdown tick or
            // notification refreshes the list normally again.
            animating = false;
            adapter.setAnimating(false);
            if (dataList != null && pendingRemoveList != null) {
                // Removes the whole batch with a single refresh. For example, two visible rows
                // removed 100 ms apart both disappear 320 ms after the second removal, because
                // each removal re-posts this runnable.
                dataList.removeAll(pendingRemoveList);
                adapter.notifyDataSetChanged();
                pendingRemoveList.clear();
            }
        }
    };

    // Counts down every message's remaining time once per period and drops the expired ones
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (dataList == null) {
                return;
            }

            // The size is read once, which holds because the loop only changes field values and
            // never adds or removes entries.
            int max = dataList.size();
            for (int index = 0; index < max; ++index) {

                Types.SNightTeaseMsg msg = dataList.get(index);
                if (msg != null) {
                    msg.remainTime = msg.remainTime - (TIME_COUNTDOWN / 1000);
                }
            }

            // Running this may start a slide-out and set animating, which is why the refresh below
            // checks the flag afterwards.
            removeExpiredMsgs();

            if (!animating) {
                adapter.notifyDataSetChanged();
            }

            // Re-posts itself, so the countdown keeps running until the handler is cleared in
            // onPause, onDestroy or on being kicked out.
            scheduleCountdown();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tempter_list);

        // Both models are fetched before the other setup steps: onResume and onPause use
        // commonModel, and the list result filters messages through roomModel.
        commonModel = getModel(CommonModel.class);
        roomModel = getModel(RoomModel.class);
        // initViews must run first because initListeners and the request callbacks use the list
        // view, adapter and text views that it creates.
        initViews();
        initListeners();
        // onResume also calls initData, so a fresh start sends both requests from here and again
        // from onResume.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCallbacks();
        // Tells the zone this client has left, after the handler has been cleared and playback
        // paused.
        getModel(RoomModel.class).sendLeaveNightTeaseZoneReq();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelCallbacks();
        // Pairs with muteMicSpakerState in onResume, so the mic and speaker are muted only while
        // this screen is in front.
        commonModel.restoreMicSpakerState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list after a pause, then restarts the countdown that cancelCallbacks
        // stopped.
        initData();
        scheduleCountdown();
        commonModel.muteMicSpakerState();
        adapter.setPause(false);
    }

    @Override
    public void onGetUserInfo(@NotNull UserInfo userInfo) {

        if (userInfo == null) {
            return;
        }

        // Only redraws rows so that newly fetched user details appear; if a removal animation is
        // in flight, removeRunnable refreshes the list later anyway.
        if (!animating) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onKickedByOtherClientNotification(int i) {
        // Stops the countdown and any pending batch removal, then leaves the zone and pauses
        // playback, the same teardown as in onPause and onDestroy.
        handler.removeCallbacksAndMessages(null);
        getModel(RoomModel.class).sendLeaveNightTeaseZoneReq();
        adapter.setPause(true);
        adapter.pausePlayback();
    }

    @Override
    public void onNightTeaseUpdateNotification(Types.SNightTeaseUpdateInfo notify) {
        if (notify == null) {
            return;
        }

        // New messages go on top first, then removals by id, then replacements, then an expiry
        // pass. Inserting at 0 in reverse keeps the server order: added [A, B, C] inserts C, then
        // B, then A, giving A, B, C at the top.
        insertMsgs(0, notify.added);
        removeMsgsByIds(notify.removedIds);
        updateMsgs(notify.updated);
        removeExpiredMsgs();
        if (!animating) {
            adapter.notifyDataSetChanged();
        }
    }

    public static void launch(Context context) {
        // Without a network the method shows a toast and starts nothing.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.show(context, R.string.network_not_available);
            return;
        }
        context.startActivity(new Intent(context, NightTeaseListActivity.class));
    }

    public final void initData() {
        // Each callback removes itself from SmallRoomPlayModel before forwarding, so it fires
        // once. The result enum is turned into an int with getValue and passed through the
        // PoxyUtil wrapper.
        final Function5<Integer, Boolean, String, String, String, Unit> modeResult = PoxyUtil.Companion.proxy(this,
                this::onQueryNightTeaseModeResult);
        SmallRoomPlayModel.sendQueryNightTeaseModeReq(Types.TQueryType.EQueryTypeFinderPageMask, new SmallRoomPlayModelCallback.SendQueryNightTeaseModeReqCallback() {
            @Override
            public void sendQueryNightTeaseModeReq(Types.TRoomResultType rst, boolean isNightMode, String opt, String time, String bid) {
                SmallRoomPlayModel.removeCallback(this);
                modeResult.invoke(rst.getValue(), isNightMode, opt, time, bid);
            }
        });
        final Function2<Integer, List, Unit> listResult = PoxyUtil.Companion.proxy(this,
                this::onQueryNightTeaseListResult);
        SmallRoomPlayModel.sendEnterNightTeaseZoneReq(new SmallRoomPlayModelCallback.SendEnterNightTeaseZoneReqCallback() {
            @Override
            public void sendEnterNightTeaseZoneReq(Types.TRoomResultType rst, List<Types.SNightTeaseMsg> msgs) {
                SmallRoomPlayModel.removeCallback(this);
                listResult.invoke(rst.getValue(), msgs);
            }
        });
    }

    private Unit onQueryNightTeaseModeResult(Integer result, Boolean nightTeaseAvail, String entertainmentMsg,
                                             String startTime, String endTime) {
        SLog.info(TAG, "SendQueryNightTeaseModeReqCallback result:" + result);
        // Only result 0 is acted on; any other code is just logged and the screen stays open.
        if (result == 0) {
            if (!nightTeaseAvail) {
                ToastUtil.show(R.string.room_night_close);
                finish();
            }
        }
        // The null return stands in for Unit to fit the Kotlin function type, and the invoke
        // result is ignored by the caller.
        return null;
    }

    private Unit onQueryNightTeaseListResult(Integer result, List msgList) {
        if (result == 0) {    // ok
            if (dataList == null) {
                dataList = new ArrayList<>();
            }

            dataList.clear();
            // The raw list is filtered by roomModel with the true flag before it is shown.
            List<Types.SNightTeaseMsg> msgs = roomModel.filterNightTeaseMsg(msgList, true);
            dataList.addAll(msgs);

            adapter.notifyDataSetChanged();
            // Together these two calls set the empty image from the count: the first shows it when
            // the list is empty, and the second hides it when the list is not.
            updateEmptyState();
            hideEmptyView();
        }

        // The countdown is rescheduled whether or not the load succeeded.
        scheduleCountdown();

        return null;
    }

    public final void initViews() {
        dataList = new ArrayList<>();
        newMsgView = (TextView) findViewById(R.id.tempter_list_new_msg);
        listView = (ListView) findViewById(R.id.tempter_list_listview);
        adapter = new NightTeaseListAdapter(this, dataList, R.layout.item_tempter_list);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against header or out-of-range positions before reading the adapter item.
                if (position >= 0 && position < adapter.getCount()) {
                    Types.SNightTeaseMsg msg = adapter.getItem(position);
                    if (msg != null) {
                        MessageBox.showOkCancelMessageBox(NightTeaseListActivity.this, R.string.topic_report, new VLResHandler(0) {
                            @Override
                            protected void onComplete(boolean okOrCancel) {
                                if (okOrCancel) {
                                    // After the user confirms, reports the message by msgId; the
                                    // request callback also removes itself before forwarding the
                                    // code.
                                    final Function1<Integer, Unit> result = PoxyUtil.Companion.proxy(NightTeaseListActivity.this,
                                            (Integer code) -> reportResult(msg, code));
                                    SmallRoomPlayModel.sendNightTeaseReportReq(msg.msgId, new SmallRoomPlayModelCallback.SendNightTeaseReportReqCallback() {
                                        @Override
                                        public void sendNightTeaseReportReq(Types.TRoomResultType rst) {
                                            SmallRoomPlayModel.removeCallback(this);
                                            result.invoke(rst.getValue());
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
                // Returns false, reporting the long press as not consumed.
                return false;
            }
        });

        emptyView = (ImageView) findViewById(R.id.activity_tempter_list_empty_data);
    }

    private Unit reportResult(Types.SNightTeaseMsg msg, Integer result) {
        // On success, the reported message is removed through the normal animated path and
        // recorded in roomModel.
        if (result == 0) {
            List<Long> list = new ArrayList<>();
            list.add(msg.msgId);
            removeMsgsByIds(list);
            roomModel.addNightTeaseMsgReport(msg.msgId);

            ToastUtil.show(R.string.engagement_report_success);
        } else {
            ToastUtil.show(R.string.engagement_report_failure);
        }
        return null;
    }

    public final void initListeners() {
        newMsgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip clears the counter, then smooth-scrolls to the newest message at
                // position 0.
                hideNewMsgTip();
                scrollToTop();
            }
        });
        View headBar = findViewById(R.id.rl_left);
        headBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View headBarRight = findViewById(R.id.rl_right);
        headBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.INSTANCE.toWebPage(NightTeaseListActivity.this, "http://suo.im/1Nw1wz", 0);
            }
        });
        listView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int first, int i1, int i2) {
        // Reaching the top means the new messages are in view, so the tip and its counter are
        // cleared.
        if (first == 0) {
            hideNewMsgTip();
        }
    }

    /**
     * Slides the row out and then collapses it to 1 px high, so its space shrinks before
     * removeRunnable deletes the data; fillAfter is false, so the translation does not persist on
     * the recycled view.
     */
    public final void animateRemove(final Types.SNightTeaseMsg data, final View view) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.misc_translate_out_left);
        anim.setDuration(300L);
        anim.setFillAfter(false);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.getLayoutParams().height = 1;
                view.requestLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(anim);
    }

    public final boolean isPositionVisible(int position) {
        if (listView == null) {
            return false;
        }

        // Both bounds are inclusive adapter positions of the rows currently laid out.
        if (position >= listView.getFirstVisiblePosition() && position <= listView.getLastVisiblePosition()) {
            return true;
        }

        return false;
    }

    public final void removeMsgById(long id) {
        if (listView == null) {
            return;
        }
        int index = findPositionById(id);
        if (index == -1) {
            return;
        }
        Types.SNightTeaseMsg data = dataList.get(index);
        if (pendingRemoveList == null) {
            pendingRemoveList = new ArrayList<>();
        }

        if (isPositionVisible(index)) {
            // Child views are indexed relative to the first visible row; for example, position 7
            // with first visible 5 is child 2.
            final View view = listView.getChildAt(index - listView.getFirstVisiblePosition());
            if (view == null) {
                // If no child view is found, the method returns and the message stays in dataList.
                return;
            }
            animateRemove(data, view);
            // Cancelling before re-posting restarts the 320 ms window, so the batch waits for the
            // latest slide-out.
            handler.removeCallbacks(removeRunnable);
            pendingRemoveList.add(data);
            animating = true;
            adapter.setAnimating(true);
            handler.postDelayed(removeRunnable, TIME_ANIMATING);
        } else {
            // While a batch is pending, an off-screen removal joins it, so the list is refreshed
            // once when removeRunnable runs.
            if (animating) { // previous run not done
                handler.removeCallbacks(removeRunnable);
                pendingRemoveList.add(data);
                handler.postDelayed(removeRunnable, TIME_ANIMATING);
            } else {
                // Nothing is animating, so the row is removed at once.
                dataList.remove(data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final int findPositionById(long id) {
        if (dataList == null) {
            return -1;
        }
        int max = dataList.size();
        for (int i = 0; i < max; ++i) {
            // A linear scan that returns the first entry with a matching msgId; each entry is
            // dereferenced without a null check.
            if (dataList.get(i).msgId == id) {
                return i;
            }
        }
        return -1;
    }

    public final void insertMsg(int position, Types.SNightTeaseMsg data) {
        if (dataList == null || data == null) {
            return;
        }

        dataList.add(position, data);
        adapter.notifyDataSetChanged();
        // If the user has scrolled down, the insert only bumps the new-message tip; at the top,
        // the tip is cleared and the first child slides in.
        if (listView.getFirstVisiblePosition() != 0) {
            showNewMsgTip();
        } else {
            hideNewMsgTip();
            slideInRight(listView.getChildAt(0));
        }
    }

    public final void removeMsgsByIds(List<Long> ids) {
        if (ids == null) {
            return;
        }
        // Each removed id is also compared with the adapter's playing message, and playback is
        // reset if they match.
        for (int i = ids.size() - 1; i >= 0; --i) {
            removeMsgById(ids.get(i));
            if (adapter.getCurrentPlayingMsgId() == ids.get(i)) {
                adapter.resetPlayback();
            }
        }
        // This can only show the empty image; hiding it is left to hideEmptyView.
        updateEmptyState();
    }

    public final void updateMsgs(List<Types.SNightTeaseMsg> data) {
        if (data == null) {
            return;
        }

        // Walks backwards, so if two entries share a msgId, the one earlier in the list is applied
        // last and wins.
        for (int i = data.size() - 1; i >= 0; --i) {
            updateMsg(data.get(i));
        }

        if (!animating) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void updateMsg(Types.SNightTeaseMsg data) {
        if (data == null) {
            return;
        }
        int position = findPositionById(data.msgId);
        if (position == -1) {
            return;
        }
        // Ids not present in the list are ignored; a match replaces the object in place without
        // changing its position.
        dataList.set(position, data);
    }

    public final void insertMsgs(int position, List<Types.SNightTeaseMsg> datas) {
        if (datas == null) {
            return;
        }

        for (int i = datas.size() - 1; i >= 0; --i) {
            insertMsg(position, datas.get(i));
        }
        // Called once after the whole batch, since one check covers every insert.
        hideEmptyView();
    }

    public final void updateEmptyState() {
        if (dataList == null || dataList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideEmptyView() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        emptyView.setVisibility(View.GONE);
    }

    public final void showNewMsgTip() {
        // Incremented once per message inserted while scrolled away, then formatted into the tip
        // text.
        ++newMsgCount;
        newMsgView.setVisibility(View.VISIBLE);
        String tip = String.format(getString(R.string.night_tempter_list_new_msg), String.valueOf(newMsgCount));
        newMsgView.setText(tip);
    }

    public final void hideNewMsgTip() {
        newMsgView.setVisibility(View.GONE);
        newMsgCount = 0;
    }

    public final void slideInRight(View view) {
        if (view == null) {
            return;
        }

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.misc_translate_in_right);
        // fillAfter keeps the slide-in's end transform on the view after the animation ends.
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    public final void removeExpiredMsgs() {
        if (dataList == null) {
            return;
        }

        // Ids are gathered first and removed after the loop, because removeMsgById can shrink
        // dataList at once and would break this index-based loop.
        final List<Long> expired = new ArrayList<>();
        int count = dataList.size();
        for (int i = 0; i < count; ++i) {
            Types.SNightTeaseMsg data = dataList.get(i);
            // A message expires when it was watched over 4 times or its remaining time has reached
            // 0 or less.
            if (data.watchedCount > 4 || data.remainTime <= 0) {
                expired.add(data.msgId);
            }
        }
        removeMsgsByIds(expired);
    }

    public final void scrollToTop() {
        if (listView == null) {
            return;
        }

        listView.smoothScrollToPosition(0);
    }

    public final void scheduleCountdown() {
        // Removing before posting ensures at most one countdown is pending, however often this is
        // called.
        handler.removeCallbacks(countdownRunnable);
        handler.postDelayed(countdownRunnable, TIME_COUNTDOWN);
    }

    public final void cancelCallbacks() {
        // Clears both runnables, so a pending batch removal is dropped along with the countdown.
        handler.removeCallbacksAndMessages(null);
        adapter.setPause(true);
        adapter.pausePlayback();
    }

    /**
     * Both models are assigned in onCreate before any other method uses them.
     */
    public CommonModel commonModel;
    public RoomModel roomModel;
}
