/*
 * Shows a pull-to-refresh, page-by-page list of hot topic feeds inside a loading animator that
 * switches between loading, content, empty and failure views. Loading is two-step: requestHotFeeds
 * asks the model for the full id list, onQueryHotFeesIds stores it and calls loadNextFeedPage,
 * which requests feeds for a slice of up to 10 ids, and onQueryHotFeedsByIds hands the result to
 * showFeedList. The shared feedOffset drives both paging and the choice between replacing and
 * appending rows. Model callbacks for created, deleted and updated topics, new friends, login
 * changes and growth info adjust the shown rows in place or trigger a new id query.
 */
package com.duowan.makefriends.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.common.BaseFragment;
import com.duowan.makefriends.common.EmptyView;
import com.duowan.makefriends.common.VLListFooterCommon;
import com.duowan.makefriends.common.VLListHeaderCommon;
import nativemap.java.Types.TSex;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.topic.Callbacks;
import com.duowan.makefriends.topic.TopicModel;
import com.duowan.makefriends.topic.data.FeedListData;
import com.duowan.makefriends.topic.data.HotFeedIds;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.topic.widget.VLTopicType;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

public class TopicHotFragment extends BaseFragment implements RelationCallback.FriendAddedCallback,
        Callbacks.OnQueryHotFeedIds, Callbacks.OnQueryHotFeedsByIds, Callbacks.OnTopicCreate,
        Callbacks.OnTopicDelete, Callbacks.OnTopicUpdate, Callbacks.OnLoginStateChangedListener,
        NativeMapModelCallback.GrownInfoQueriedNotification{
    private TopicModel topicModel;
    private VLListView listView;
    private LoadingAnimator loadingAnimator;
    /**
     * Id list from the last id query, from which pages are cut; while it is null, paging falls
     * back to a fresh id query.
     */
    private HotFeedIds hotFeedIds;
    /**
     * Index of the first id of the next page to request; zero also means the next feed result
     * replaces the list instead of appending to it.
     */
    private int feedOffset;
    // 2: all users, 0: female only, 1: male only (see onTopicCreate)
    private int feedType = 2;
    /**
     * Second filter value sent with feedType on every id query, kept so that later refreshes reuse
     * it.
     */
    private int feedSubType = 0;

    public static TopicHotFragment newInstance() {
        return new TopicHotFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The model must be set before loadCachedFeeds and refreshHotFeeds run at the end of this
        // method.
        topicModel = VLApplication.instance().getModelManager().getModel(TopicModel.class);

        View v = inflater.inflate(R.layout.main_topic_hot_fragment, container, false);

        listView = new VLListView(getActivity());
        listView.getListView().setDivider(null);
        listView.getListView().setDividerHeight(0);

        listView.getListView().setSelector(R.drawable.common_empty_list_selector);
        listView.getListView().setHeaderDividersEnabled(false);
        listView.getListView().setDrawSelectorOnTop(false);
        listView.setBackgroundColor(getResources().getColor(R.color.common_bg_default));

        VLListHeaderCommon vlListHeaderCommon = new VLListHeaderCommon(0);
        vlListHeaderCommon.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // With no network the header spinner is stopped at once, so the pull gesture does
                // not stay in its refreshing state.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    finishRefreshing(true);
                    ToastUtil.showNetworkError(getActivity());
                    return;
                }
                refreshHotFeeds();
            }
        });

        listView.setListHeader(vlListHeaderCommon);

        VLListFooterCommon vlListFooterCommon = new VLListFooterCommon();
        vlListFooterCommon.setPullUpRefreshHandler(new VLListFooterCommon.PullUpRefreshHandler() {
            @Override
            public void onPullUpToRefresh() {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    finishRefreshing(false);
                    ToastUtil.showNetworkError(getActivity());
                    return;
                }
                // Pull-up appends the next slice of the current id list rather than fetching the
                // ids again.
                loadNextFeedPage(false);
            }
        });
        listView.setListFooter(vlListFooterCommon);

        loadingAnimator = (LoadingAnimator) v.findViewById(R.id.topicListView);
        loadingAnimator.setViewFactory(new CommonViewFactory(getActivity()) {

            @Override
            protected void onRetry() {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showNetworkError(getActivity());
                    return;
                }

                loadingAnimator.showLoading();
                refreshHotFeeds();
            }

            @Override
            protected View createContentView(Context context) {
                // The list built above is the content view the animator swaps in when feeds
                // arrive.
                return listView;
            }

            @Override
            protected View createEmptyView(Context context) {
                EmptyView emptyView = new EmptyView(context);
                emptyView.setType(5);
                return emptyView;
            }
        });

        // Loading is shown first, cached feeds replace it at once when the cache has them, and the
        // network request then brings fresh data.
        loadingAnimator.showLoading();
        loadCachedFeeds();

        refreshHotFeeds();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels work registered under this fragment as owner once its view is gone.
        VLResHandler.cancelByOwner(this);
    }

    /**
     * Uses the cached feed list only when a non-empty cached id list exists too, so that later
     * pages can be cut from those ids; otherwise it keeps the loading view.
     */
    private void loadCachedFeeds() {
        HotFeedIds cache = topicModel.getCacheHotFeedIds();
        if (cache != null && !FP.isEmpty(cache.hotFeedIds)) {
            hotFeedIds = cache;

            FeedListData data = topicModel.getCacheHotFeedListData();
            if (data != null && !FP.isEmpty(data.feedList)) {
                loadingAnimator.showContent();
                showFeedList(data, true);
            } else {
                loadingAnimator.showLoading();
            }
        } else {
            loadingAnimator.showLoading();
        }
    }

    /**
     * Picks one of four cases: no id list yet (fetch ids), an empty id list (show the empty
     * state), ids left from feedOffset (request the next slice), or offset past the end (only stop
     * the spinner).
     */
    private void loadNextFeedPage(boolean isReplace) {
        if (isReplace) {
            feedOffset = 0;
        }

        if (hotFeedIds == null) {
            refreshHotFeeds();
        } else if (hotFeedIds.hotFeedIds.size() == 0) {
            showFeedList(null, isReplace);
        } else if (feedOffset < hotFeedIds.hotFeedIds.size()) {
            // request the next page of up to 10 feeds
            List<Long> subIds = new ArrayList<>();
            // The end is clamped to the list size; with 25 ids, offsets 0, 10 and 20 request ids
            // 0–9, 10–19 and 20–24, and offset 30 reaches the final branch.
            int end = feedOffset + 10;
            if (feedOffset + 10 >= hotFeedIds.hotFeedIds.size()) {
                end = hotFeedIds.hotFeedIds.size();
            }
            for (int i = feedOffset; i < end; i++) {
                subIds.add(hotFeedIds.hotFeedIds.get(i));
            }
            topicModel.requestFeedListByFeedIds2(subIds, true, true);
        } else {
            finishRefreshing(isReplace);
        }
    }

    private void refreshHotFeeds() {
        requestHotFeeds(feedType, feedSubType);
    }

    /**
     * Stores the filter so that pull-downs, retries and login changes reuse it; the answer arrives
     * in onQueryHotFeesIds or onQueryFail.
     */
    public void requestHotFeeds(int feedType, int feedSubType) {
        this.feedType = feedType;
        this.feedSubType = feedSubType;
        topicModel.requestHotFeedIds(feedType, feedSubType);
    }

    /**
     * Adds rows for a non-empty result, clearing first when clear is set, and stops the header or
     * footer spinner to match. With no data it shows the empty view only if the list has no rows
     * at all.
     */
    private void showFeedList(FeedListData data, boolean clear) {
        if (data != null && !FP.isEmpty(data.feedList)) {
            loadingAnimator.showContent();

            if (clear) {
                listView.clearAllDatas();
            }
            List<TopicUserInfo> topicUserInfoList = new ArrayList<TopicUserInfo>();
            for (TopicUserInfo topicUserInfo : data.feedList) {
                MsgModel msgModel = ((VLActivity) getActivity()).getModel(MsgModel.class);
                // Anonymous posts by friends are hidden, and onFriendAdded applies the same rule
                // to rows already shown.
                if (topicUserInfo.anonymous() && msgModel.isFriend(topicUserInfo.uid)) {
                    continue;
                }
                // Items without a view type cannot be rendered and are dropped.
                if (topicUserInfo.getVLType() != null) {
                    topicUserInfoList.add(topicUserInfo);
                    listView.addData(topicUserInfo.getVLType(), topicUserInfo);
                }
            }

            if (clear) {
                feedOffset = 0;
                listView.setLoadState(0);
                finishRefreshing(true);
                // After a replace the list scrolls back to its first row.
                listView.getListView().setSelection(0);
            } else {
                listView.setLoadState(2);
                finishRefreshing(false);
            }
            // Moves on by a full page of 10 even when fewer rows were added, matching the slice
            // size in loadNextFeedPage; after a replace the offset ends at 10.
            feedOffset += 10;
        } else {
            if (listView.getAllDatas().size() == 0) {
                loadingAnimator.showEmpty();
            }
            finishRefreshing(clear);
        }
    }

    private void finishRefreshing(boolean top) {
        if (top) {
            listView.getListHeader().stopRefreshing();
        } else {
            listView.getListFooter().stopLoading();
        }
    }

    @Override
    public void onTopicCreate() {
        //刷新网络最新数据
        UserInfo userInfo = ((VLActivity) getActivity()).getModel(PersonModel.class).getMyPersonBaseInfo();
        // Refreshes only when the current filter could include the user's own new topic, or when
        // the user's info is unknown.
        if (userInfo == null || feedType == 2
                || userInfo.sex == TSex.EFemale && feedType == 0
                || userInfo.sex == TSex.EMale && feedType == 1) {
            refreshHotFeeds();
        }
    }

    @Override
    public void onTopicDelete(long topicId) {
        // Removes only the first row whose feedId matches, then stops.
        List datas = listView.getDatasByType(VLTopicType.class);
        if (datas != null && datas.size() > 0) {
            for (Iterator iterator = datas.iterator(); iterator.hasNext(); ) {
                TopicUserInfo topicUserInfo  = (TopicUserInfo) iterator.next();
                if (topicUserInfo.feedId == topicId) {
                    if (topicUserInfo.getVLType() != null) {
                        listView.removeData(topicUserInfo.getVLType(), topicUserInfo);
                        listView.setLoadState(2);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onTopicUpdate(TopicUserInfo info) {
        // The loop index runs over all rows, not only topic rows, so it is the position that
        // updateData expects; rows of other types are skipped.
        List datas = listView.getAllDatas();
        if (datas != null && datas.size() > 0) {
            int i;
            for (i = 0; i < datas.size(); i++) {
                if (datas.get(i) instanceof TopicUserInfo) {
                    TopicUserInfo topicUserInfo = (TopicUserInfo) datas.get(i);
                    if (topicUserInfo.feedId == info.feedId) {
                        if (info.getVLType() != null) {
                            listView.updateData(info.getVLType(), i, info);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onFriendAdded(long uid) {
        // Removes every anonymous row by the new friend, keeping the list in line with the filter
        // in showFeedList.
        List datas = listView.getDatasByType(VLTopicType.class);
        if (datas != null && datas.size() > 0) {
            for (Iterator iterator = datas.iterator(); iterator.hasNext(); ) {
                TopicUserInfo topicUserInfo = (TopicUserInfo) iterator.next();
                if (topicUserInfo.anonymous() && topicUserInfo.uid == uid) {
                    if (topicUserInfo.getVLType() != null) {
                        listView.removeData(topicUserInfo.getVLType(), topicUserInfo);
                    }
                }
            }
            listView.setLoadState(2);
        }

    }

    @Override
    public void onLoginStateChanged() {
        // With no network nothing is requested, and the current list stays as it is.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        refreshHotFeeds();
    }

    /**
     * Shows the failure view only when no rows exist, so a failed refresh keeps content that is
     * already shown.
     */
    private void showEmptyIfNoData() {
        if (listView.getAllDatas().size() == 0) {
            loadingAnimator.showFail();
        }
    }

    @Override
    public void onQueryHotFeesIds(HotFeedIds feedIds) {
        // A null or empty id list is stored as it is; loadNextFeedPage then treats null as a
        // reason to query again and empty as empty.
        hotFeedIds = feedIds;
        if (feedIds != null && !FP.isEmpty(hotFeedIds.hotFeedIds)) {
            loadNextFeedPage(true);
        } else {
            loadingAnimator.showEmpty();
            finishRefreshing(true);
        }
    }

    @Override
    public void onQueryFail() {
        finishRefreshing(true);
        showEmptyIfNoData();
    }

    @Override
    public void onQueryHotFeedsByIds(FeedListData data) {
        // An offset of zero means this page answers a fresh id list, so the header stops and the
        // list is replaced; otherwise the footer stops and rows are appended.
        finishRefreshing(feedOffset == 0);
        showFeedList(data, feedOffset == 0);
    }

    @Override
    public void onQueryHotFeedsByIdsFail() {
        // The same offset test picks which spinner to stop when the page request fails.
        finishRefreshing(feedOffset == 0);
        showEmptyIfNoData();
    }

    @Override
    public void onGrownInfoQueriedNotification(Types.SUserGrownInfo notification) {
        // Redraws the shown rows in place without reloading any data.
        listView.refreshItems();
    }
}
