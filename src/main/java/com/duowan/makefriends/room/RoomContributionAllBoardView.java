/*
 * Shows a room's all-time contribution leaderboard in a pull-to-refresh list. The top three
 * entries use their own row type, and the rest follow as normal rows. loadBoard asks
 * BillBoardModel for pages of 20 and routes the result to onBoardLoaded (reload) or appendMoreData
 * (next page). Both number the entries by rank through appendContributions. While attached to a
 * window, the view receives user-info, gift-history, growth-info and room-join callbacks, which
 * refresh the rows or reload the board.
 */
package com.duowan.makefriends.room;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.makefriends.common.ILifeCycle;
import com.duowan.makefriends.common.VLListFooterCommon;
import com.duowan.makefriends.common.VLListHeaderCommon;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.model.board.BillBoardModel;
import com.duowan.makefriends.room.contributionlist.ContributionData;
import com.duowan.makefriends.room.contributionlist.ContributionEmpty;
import com.duowan.makefriends.room.contributionlist.ContributionLabel;
import com.duowan.makefriends.room.contributionlist.RoomContributionAllTopListViewType;
import com.duowan.makefriends.room.contributionlist.RoomContributionEmptyListViewType;
import com.duowan.makefriends.room.contributionlist.RoomContributionNormalListViewType;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

import org.jetbrains.annotations.NotNull;

public class RoomContributionAllBoardView extends RelativeLayout implements View.OnClickListener, ILifeCycle, IPersonalCallBack.GetBaseUserInfo, RoomCallbacks.OnContributionLabelClickListener, RoomCallbacks.QueryUserRoomGiftHistory, NativeMapModelCallback.GrownInfoQueriedNotification, NativeMapModelCallback.SmallRoomJoinSuccessNotification {

    VLListView listView;
    VLListHeaderCommon listHeader;

    RoomChatActivity chatActivity;
    RoomModel roomModel;
    boolean attached = false;

    public RoomContributionAllBoardView(Context context) {
        super(context);
        init();
    }

    public RoomContributionAllBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomContributionAllBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    private void init() {
        roomModel = VLApplication.instance().getModel(RoomModel.class);
        // The view must be hosted by a RoomChatActivity, since that activity is also the lifecycle
        // owner for the board query.
        chatActivity = (RoomChatActivity) getContext();
        View content = LayoutInflater.from(getContext()).inflate(R.layout.room_contribution_allboard_view, this, true);
        initList(content);
        this.onResume();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Callbacks are registered only while the view is attached, so a detached view no longer
        // receives updates.
        NotificationCenter.INSTANCE.addObserver(this);
        Core.addCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        NotificationCenter.INSTANCE.removeObserver(this);
        Core.removeCallback(this);
    }

    private void initList(View content) {
        listView = (VLListView) content.findViewById(R.id.contribution_list);

        listView.clearItems();
        listHeader = new VLListHeaderCommon(0);
        listHeader.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                loadBoard(false);
            }
        });
        listView.setListHeader(listHeader);

        VLListFooterCommon listFooter = new VLListFooterCommon();
        listFooter.setPullUpRefreshHandler(new VLListFooterCommon.PullUpRefreshHandler() {
            @Override
            public void onPullUpToRefresh() {
                loadBoard(true);
            }
        });
        listView.setListFooter(listFooter);
        showEmptyList();
    }

    private void showEmptyList() {
        // A placeholder row shown before any data arrives. setNoMore keeps pull-up loading off
        // until a real page says otherwise.
        listView.addItem(RoomContributionEmptyListViewType.class, new ContributionEmpty(1));
        listView.notifyDataChanged(0);
        listView.setNoMore();
    }

    /**
     * Ranks 1 to 3 go in topContributions and every later rank goes in normalContributions. Their
     * combined size is the offset for the next page.
     */
    ArrayList<ContributionData> topContributions = new ArrayList<>(3);
    ArrayList<ContributionData> normalContributions = new ArrayList<>(40);

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onGetUserInfo(@NotNull UserInfo userInfo) {
        // Rows are redrawn only when the loaded user appears on the board.
        if (containsUser(topContributions, userInfo.uid) || containsUser(normalContributions, userInfo.uid)) {
            listView.refreshVisibleItems();
        }
    }

    private boolean containsUser(ArrayList<ContributionData> datas, long uid) {
        for (ContributionData item: datas) {
            if (item.getUid() == uid) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void OnContributionLabelAllClick(ContributionLabel label) {

    }

    public void onBoardLoaded(List<Types.SBoardUserInfo> boardUserInfos) {

        if (boardUserInfos != null) {
            topContributions.clear();
            normalContributions.clear();
            // The first three entries get ranks 1 to 3. The rest start at rank 4, since the rank
            // is offset + from + index + 1 = 0 + 3 + 0 + 1.
            appendContributions(boardUserInfos, topContributions, 0, 0, 3);
            appendContributions(boardUserInfos, normalContributions, 0, 3, boardUserInfos.size());
            queryGiftHistory(Types.TTimeType.ETimeTypeAll, topContributions);
            listView.clearItems();
            if (boardUserInfos.size() == 0) {
                listView.addItem(RoomContributionEmptyListViewType.class, new ContributionEmpty(1));
            } else {
                listView.addItems(RoomContributionAllTopListViewType.class, topContributions);
                listView.addItems(RoomContributionNormalListViewType.class, normalContributions);
            }
            listView.notifyDataChanged(0);
            // A full first page of 20 holds 3 top entries and 17 normal ones. Fewer than 17 normal
            // entries means the board has ended.
            if (normalContributions.size() < 17) {
                listView.setNoMore();
            } else {
                listView.setHasMore();
            }
        }
        listView.getListHeader().stopRefreshing();
    }

    /**
     * Each added entry's rank is offset + from + the list's current size + 1. For example,
     * appendMoreData with 17 normal entries already loaded gives the next entry 3 + 0 + 17 + 1 =
     * 21.
     */
    private void appendContributions(List<Types.SBoardUserInfo> boardUserInfo, ArrayList<ContributionData> datas, int offset, int from, int to) {
        int size = boardUserInfo.size();
        int listSize;
        for (int i = from; i < to && i < size; i++) {
            listSize = datas.size();
            datas.add(new ContributionData(offset + from + listSize + 1, boardUserInfo.get(i)));
        }
    }

    private void queryGiftHistory(Types.TTimeType timeType, ArrayList<ContributionData> datas) {
        for (ContributionData item: datas) {
            // Gift history is requested only for the top entries. The replies come back through
            // onQueryUserRoomGiftHistory.
            RoomModel.instance().sendQueryUserRoomGiftHistoryReq(timeType, item.getUid());
        }
    }

    public void appendMoreData(List<Types.SBoardUserInfo> boardUserInfos) {
        if (boardUserInfos != null) {
            appendContributions(boardUserInfos, normalContributions, 3, 0, boardUserInfos.size());
            // A page with fewer than the 20 requested entries is the last one.
            if (boardUserInfos.size() < 20) {
                listView.setNoMore();
            } else {
                listView.setHasMore();
            }
            // The list is rebuilt from both stored lists rather than appended to, so every row
            // keeps its rank order.
            listView.clearItems();
            listView.addItems(RoomContributionAllTopListViewType.class, topContributions);
            listView.addItems(RoomContributionNormalListViewType.class, normalContributions);
            listView.notifyDataChanged(2);
        }
        listView.getListFooter().stopLoading();
    }

    public void refresh() {
        loadBoard(false);
    }

    private void loadBoard(final boolean loadMore){
        int offset = 0;
        if (loadMore) {
            // The next page starts after every entry loaded so far, top and normal alike.
            offset = topContributions.size() + normalContributions.size();
        }
        // The board data is observed with the chat activity as lifecycle owner. Whichever branch
        // runs, both refresh indicators are stopped afterwards.
        BillBoardModel.getInstance().queryBoard(Types.TBoardType.EBoardTypeRoomContribute.getValue(), Types.TTimeType.ETimeTypeAll.getValue(), offset, 20L).observe(chatActivity, new Observer() {
            @Override
            public void onChanged(@Nullable Object object) {
                handleBoard((List<Types.SBoardUserInfo>) object);
            }

            public void handleBoard(@Nullable List<Types.SBoardUserInfo> boardUserInfos) {
                if (loadMore) {
                    appendMoreData(boardUserInfos);
                } else {
                    RoomContributionAllBoardView.this.onBoardLoaded(boardUserInfos);
                }
                listView.getListHeader().stopRefreshing();
                listView.getListFooter().stopLoading();
            }
        });
    }

    @Override
    public void onQueryUserRoomGiftHistory(Types.TTimeType type, long uid, List<Types.SBoardGiftInfo> giftInfos) {
        // Only all-time history is used. It is attached to the matching top entry, and the list is
        // redrawn once.
        if (Types.TTimeType.ETimeTypeAll == type) {
            for (ContributionData data : topContributions) {
                if (data.getUid() == uid) {
                    data.setGiftInfos(giftInfos);
                    listView.refreshList();
                    break;
                }
            }
        }
    }

    @Override
    public void onSmallRoomJoinSuccessNotification() {
        // After joining a room, the old board is replaced by the empty placeholder and reloaded
        // from the first page.
        showEmptyList();
        loadBoard(false);
    }

    @Override
    public void onGrownInfoQueriedNotification(Types.SUserGrownInfo sUserGrownInfo) {
        if (sUserGrownInfo != null) {
            listView.refreshList();
        }
    }
}
