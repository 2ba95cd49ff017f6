/*
 * Shows a room's contribution ranking as a list with a daily section and a weekly section, plus a
 * full board that can be expanded over it. Pull-down, room join and refreshContribution all ask
 * RoomModel for fresh ranks. The reply arrives in onRefreshContributionRank, which splits each
 * ranking into a top-three list and a remainder list, requests gift history for the top entries,
 * and rebuilds the list items. Pull-up asks for more weekly entries, starting from the count
 * already held, and onLoadedAllContributionRank appends them. Model and core callbacks reach the
 * view only while it is attached, because it registers on attach and unregisters on detach.
 */
package com.duowan.makefriends.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.common.ILifeCycle;
import com.duowan.makefriends.common.VLListFooterCommon;
import com.duowan.makefriends.common.VLListHeaderCommon;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.room.contributionlist.ContributionData;
import com.duowan.makefriends.room.contributionlist.ContributionEmpty;
import com.duowan.makefriends.room.contributionlist.ContributionLabel;
import com.duowan.makefriends.room.contributionlist.RoomContributionAllTopListViewType;
import com.duowan.makefriends.room.contributionlist.RoomContributionEmptyListViewType;
import com.duowan.makefriends.room.contributionlist.RoomContributionLabelListViewType;
import com.duowan.makefriends.room.contributionlist.RoomContributionNormalListViewType;
import com.duowan.makefriends.room.contributionlist.RoomContributionTodayTopListViewType;
import com.duowan.makefriends.framework.util.DimensionUtil;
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

public class RoomContributionView extends RelativeLayout implements View.OnClickListener, ILifeCycle, IPersonalCallBack.GetBaseUserInfo,
        RoomCallbacks.ContributionRank, RoomCallbacks.OnContributionLabelClickListener, RoomCallbacks.QueryUserRoomGiftHistory,
        NativeMapModelCallback.GrownInfoQueriedNotification, NativeMapModelCallback.SmallRoomJoinSuccessNotification{

    VLListView contributionList;
    VLListHeaderCommon listHeader;

    ContributionLabel contributionLabel;
    RoomContributionAllBoardView allBoardView;
    TextView allBoardTitle;


    boolean attached = false;
    /**
     * Each ranking is split in two: the top lists hold ranks 1 to 3 and the normal lists hold rank
     * 4 onward. The capacities are only starting sizes.
     */
    ArrayList<ContributionData> todayTopList = new ArrayList<>(3);
    ArrayList<ContributionData> allTopList = new ArrayList<>(3);
    ArrayList<ContributionData> todayNormalList = new ArrayList<>(7);
    ArrayList<ContributionData> allNormalList = new ArrayList<>(40);

    //排行榜展开状态
    boolean allBoardExpanded = false;
    RoomModel roomModel;
    RoomChatActivity chatActivity;

    /**
     * The context must be a RoomChatActivity. It is cast to one so requests can read smallRoomId,
     * and any other context throws ClassCastException here.
     */
    public RoomContributionView(Context context) {
        super(context);
        roomModel = VLApplication.instance().getModel(RoomModel.class);
        chatActivity = (RoomChatActivity)getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.room_contribution_view, this, true);
        initView(rootView);
        onResume();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Registering here and unregistering on detach means rank, gift-history, user-info and
        // room-join callbacks reach this view only while it is attached to a window.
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

    private void initView(View rootView) {
        contributionList = rootView.findViewById(R.id.contribution_list);
        contributionList.clearItems();

        listHeader = new VLListHeaderCommon(0);
        listHeader.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // Pull-down sends the same request as refreshContribution. Its reply comes back
                // through onRefreshContributionRank, which ends the header's refresh state.
                RoomModel.instance().refreshContribution(chatActivity.smallRoomId, 10, 20);
            }
        });
        contributionList.setListHeader(listHeader);
        VLListFooterCommon listFooter = new VLListFooterCommon();
        listFooter.setPullUpRefreshHandler(new VLListFooterCommon.PullUpRefreshHandler() {
            @Override
            public void onPullUpToRefresh() {
                //load all board data
                int contributors = allTopList.size() + allNormalList.size();
                // The offset is the number of weekly entries already held, top three included.
                // With 3 top and 17 normal entries, the next page starts at 20 and asks for up to
                // 20 more.
                RoomModel.instance().loadAllContribution(chatActivity.smallRoomId, contributors, 20);
            }
        });
        contributionList.setListFooter(listFooter);
        // This single weekly label is reused across rebuilds. Index 0 is set when daily rows
        // beyond the top three exist but are not listed, and 1 otherwise, including after
        // OnContributionLabelAllClick lists them.
        contributionLabel = new ContributionLabel(Types.TTimeType.ETimeTypeWeek);
        setupListViews();

        allBoardView =  rootView.findViewById(R.id.contribution_all_board);
        allBoardTitle = rootView.findViewById(R.id.contribution_all_board_tittle);

        allBoardTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding hides the list, widens the title to full width with the close icon,
                // and reloads the board. Collapsing restores the list and shrinks the title to
                // 50dp with the open icon. The flag flips only after the branch has run on its old
                // value.
                if (allBoardExpanded) {
                    allBoardView.setVisibility(View.GONE);
                    contributionList.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (LayoutParams) allBoardTitle.getLayoutParams();
                    params.width = DimensionUtil.dp2px(50);
                    allBoardTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.icon_contribute_allboard_open),null);
                    allBoardTitle.setLayoutParams(params);
                } else {
                    allBoardView.setVisibility(View.VISIBLE);
                    contributionList.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (LayoutParams) allBoardTitle.getLayoutParams();
                    params.width = LayoutParams.MATCH_PARENT;
                    allBoardTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.icon_contribute_allboard_close),null);
                    allBoardTitle.setLayoutParams(params);
                    allBoardView.refresh();
                }

                allBoardExpanded = !allBoardExpanded;
            }
        });
    }

    /**
     * Puts the list in its no-data state: the weekly label with index 1, then an empty
     * placeholder, with pull-up loading turned off. The items are added to whatever the list
     * already holds.
     */
    private void setupListViews() {
        contributionLabel.setIndex(1);
        contributionList.addItem(RoomContributionLabelListViewType.class,  contributionLabel);
        contributionList.addItem(RoomContributionEmptyListViewType.class,  new ContributionEmpty(1));
        contributionList.notifyItemsChanged(0);
        contributionList.disableLoadMore();
    }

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
        //user info changed, refresh if the user is listed
        boolean refresh = false;
        // Avoids redrawing the list for users who appear in none of the four rank lists; a match
        // in any one list is enough.
        if (containsUser(todayTopList, userInfo.uid))
            refresh = true;
        else if (containsUser(todayNormalList, userInfo.uid))
            refresh = true;
        else if (containsUser(allTopList, userInfo.uid))
            refresh = true;
        else if (containsUser(allNormalList, userInfo.uid))
            refresh = true;

        if (refresh)
            contributionList.updateItemViews();
    }

    private boolean containsUser(ArrayList<ContributionData> list, long uid) {
        for(ContributionData data: list) {
            if (data.getUid() == uid)
                return true;
        }
        return false;
    }


    @Override
    public void onRefreshContributionRank(long smallRoomId, List<Types.SBoardUserInfo> dayList, List<Types.SBoardUserInfo> weekList) {
        // A null ranking leaves the held lists and items untouched and only ends the pull-down
        // state.
        if (dayList == null || weekList == null) {
            contributionList.getListHeader().finishRefresh();
            return;
        }
        //根据请求到的今日贡献榜和总贡献榜，设置显示数据
        todayTopList.clear();
        allTopList.clear();
        todayNormalList.clear();
        allNormalList.clear();

        // For a dayList of 5, ranks 1 to 3 go to todayTopList and ranks 4 and 5 go to
        // todayNormalList. A list shorter than three fills only the top list.
        fillContributionList(dayList, todayTopList, 0, 0, 3);
        fillContributionList(dayList, todayNormalList, 0,  3, dayList.size());
        fillContributionList(weekList, allTopList, 0, 0, 3);
        fillContributionList(weekList, allNormalList, 0, 3, weekList.size());

        // Gift history is requested only for top entries, one request per entry, and each answer
        // lands in onQueryUserRoomGiftHistory.
        queryGiftHistory(Types.TTimeType.ETimeTypeDay, todayTopList);
        queryGiftHistory(Types.TTimeType.ETimeTypeWeek, allTopList);

        //刷新列表
        contributionList.clearItems();
        // Here the daily section shows only its top three, not the remainder. With no daily data
        // but some weekly data it shows an empty placeholder, and with neither the daily section
        // is left out.
        if(dayList.size() > 0) {
            contributionList.addItem(RoomContributionLabelListViewType.class, new ContributionLabel(Types.TTimeType.ETimeTypeDay));
            contributionList.addItems(RoomContributionTodayTopListViewType.class, todayTopList);
        } else if (weekList.size() != 0) {
            contributionList.addItem(RoomContributionLabelListViewType.class, new ContributionLabel(Types.TTimeType.ETimeTypeDay));
            contributionList.addItem(RoomContributionEmptyListViewType.class, new ContributionEmpty(0));
        }

        if (todayNormalList.size() > 0) {
            contributionLabel.setIndex(0);
        } else {
            contributionLabel.setIndex(1);
        }
        contributionList.addItem(RoomContributionLabelListViewType.class, contributionLabel);

        if (weekList.size() == 0) {
            contributionList.addItem(RoomContributionEmptyListViewType.class, new ContributionEmpty(1));
        } else {
            contributionList.addItems(RoomContributionAllTopListViewType.class, allTopList);
            contributionList.addItems(RoomContributionNormalListViewType.class, allNormalList);
        }
        contributionList.notifyItemsChanged(0);
        // A week list of 20 entries puts 17 into allNormalList and keeps pull-up enabled; fewer
        // entries turn pull-up off.
        if (allNormalList.size() < 17)
            contributionList.disableLoadMore();
        else
            contributionList.enableLoadMore();
        contributionList.getListHeader().finishRefresh();

    }

    /**
     * Appends source entries from srcBegin up to srcEnd, clamped to the source size, to the target
     * list. Each rank is the target size plus begin plus srcBegin plus 1. For example, appending a
     * 20-entry page to 17 held normal entries with begin 3 and srcBegin 0 gives ranks 21 to 40.
     */
    private void fillContributionList(List<Types.SBoardUserInfo> dayList, ArrayList<ContributionData> todayTopList, int begin,
                                      int srcBegin, int srcEnd) {
        int dataSize = dayList.size();
        for(int i = srcBegin; i < srcEnd && i < dataSize; ++i) {
            todayTopList.add(new ContributionData(todayTopList.size() + begin + srcBegin + 1, dayList.get(i)));
        }
    }
    private void queryGiftHistory(Types.TTimeType type, ArrayList<ContributionData> contributions) {
        for(ContributionData c : contributions) {
            RoomModel.instance().sendQueryUserRoomGiftHistoryReq(type, c.getUid());
        }
    }

    @Override
    public void onLoadedAllContributionRank(long smallRoomId, List<Types.SBoardUserInfo> weekList) {
        // A null page leaves the lists unchanged and only ends the pull-up state.
        if (weekList == null) {
            contributionList.getListFooter().finishLoadMore();
            return;
        }

        //加载到更多数据
        //all top list 没有任何变化
        fillContributionList(weekList, allNormalList, 3, 0, weekList.size());
        // A page shorter than the 20 requested turns further pull-up loading off.
        if (weekList.size() < 20) {
            contributionList.disableLoadMore();//不能载入更多
        } else {
            contributionList.enableLoadMore();
        }

        // This rebuild always includes the daily label. The daily remainder is listed only when
        // the weekly label's index is 1 and such rows exist.
        contributionList.clearItems();
        contributionList.addItem(RoomContributionLabelListViewType.class,  new ContributionLabel(Types.TTimeType.ETimeTypeDay));
        if(todayTopList.size() > 0) {
            contributionList.addItems(RoomContributionTodayTopListViewType.class, todayTopList);
            if (contributionLabel.getIndex() == 1 && todayNormalList.size() > 0)
                contributionList.addItems(RoomContributionNormalListViewType.class, todayNormalList);
        } else {
            contributionList.addItem(RoomContributionEmptyListViewType.class, new ContributionEmpty(0));
        }
        contributionList.addItem(RoomContributionLabelListViewType.class,  contributionLabel);
        contributionList.addItems(RoomContributionAllTopListViewType.class, allTopList);
        contributionList.addItems(RoomContributionNormalListViewType.class, allNormalList);
        contributionList.notifyItemsChanged(2);

        contributionList.getListFooter().finishLoadMore();
    }


    public void refreshContribution() {
        RoomModel.instance().refreshContribution(chatActivity.smallRoomId, 10, 20);
    }

    @Override
    public void onQueryUserRoomGiftHistory(Types.TTimeType timeType, long uid, List<Types.SBoardGiftInfo> recentGifts) {
        // Only top entries had gift history requested, so only the top list for the answer's
        // period is searched, and only the first matching uid is updated.
        if (Types.TTimeType.ETimeTypeWeek == timeType) {
            for(ContributionData c : allTopList) {
                if (c.getUid() == uid) {

                    c.setGiftInfos(recentGifts);
                    contributionList.refreshItems();
                    break;
                }
            }
        } else if (Types.TTimeType.ETimeTypeDay == timeType) {
            for(ContributionData c : todayTopList) {
                if (c.getUid() == uid) {
                    c.setGiftInfos(recentGifts);
                    contributionList.refreshItems();
                    break;
                }
            }
        }
    }

    @Override
    public void OnContributionLabelAllClick(ContributionLabel label) {
        contributionList.clearItems();
        contributionList.addItem(RoomContributionLabelListViewType.class,  new ContributionLabel(Types.TTimeType.ETimeTypeDay));
        contributionList.addItems(RoomContributionTodayTopListViewType.class, todayTopList);
        contributionList.addItems(RoomContributionNormalListViewType.class, todayNormalList);
        contributionLabel.setIndex(1);
        contributionList.addItem(RoomContributionLabelListViewType.class,  contributionLabel);
        contributionList.addItems(RoomContributionAllTopListViewType.class, allTopList);
        contributionList.addItems(RoomContributionNormalListViewType.class, allNormalList);
        contributionList.notifyItemsChanged(2);
    }

    @Override
    public void onSmallRoomJoinSuccessNotification() {
        // Adds the no-data items, then requests ranks for the joined room; the reply rebuilds the
        // items.
        setupListViews();
        RoomModel.instance().refreshContribution(chatActivity.smallRoomId, 10, 20);
    }

    @Override
    public void onGrownInfoQueriedNotification(Types.SUserGrownInfo info) {
        // A null result is ignored; otherwise the items are redrawn to pick up the new data.
        if (info != null) {
            contributionList.refreshItems();
        }
    }
}
