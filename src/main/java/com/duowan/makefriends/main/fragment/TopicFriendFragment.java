/*
 * Shows a paged list of friends' feed items with pull-down refresh and pull-up load-more, inside a
 * LoadingAnimator that switches between loading, content and empty views. Paging uses nextFeedId
 * as a cursor: zero asks for the first page, and after each non-empty page it becomes the feedId
 * of the last item received. TopicModel.queryFriendFeedList sends each request, and the reply
 * arrives through onQueryFriendFeeds or onQueryFriendFeedsFail, which tell refresh from load-more
 * by whether the cursor is still zero. Friend, block and login events restart from the first page,
 * and onTopicUpdate swaps a changed item in place by feedId.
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
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.topic.Callbacks;
import com.duowan.makefriends.topic.TopicModel;
import com.duowan.makefriends.topic.data.FeedListData;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;

import java.util.List;

import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

public class TopicFriendFragment extends BaseFragment implements RelationCallback.AddBlackCallback, RelationCallback.FriendAddedCallback,
        RelationCallback.RemoveFriendCallback, Callbacks.OnQueryFriendFeeds, Callbacks.OnTopicUpdate, Callbacks.OnLoginStateChangedListener,NativeMapModelCallback.GrownInfoQueriedNotification {
    private VLListView listView;
    /**
     * Paging cursor; 0 means the next request starts from the top.
     */
    private long nextFeedId = 0;
    private LoadingAnimator loadingAnimator;
    private TopicModel topicModel;

    public static TopicFriendFragment newInstance(){
        return new TopicFriendFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        topicModel = VLApplication.instance().getModelManager().getModel(TopicModel.class);
        View view = inflater.inflate(R.layout.main_topic_hot_fragment, container, false);
        listView = new VLListView(getActivity());
        listView.getListView().setDivider(null);
        listView.getListView().setDividerHeight(0);
        listView.getListView().setSelector(R.drawable.common_empty_list_selector);
        listView.getListView().setHeaderDividersEnabled(false);
        listView.getListView().setDrawSelectorOnTop(false);
        listView.setBackgroundColor(getResources().getColor(R.color.common_bg_default));
        final VLListHeaderCommon header = new VLListHeaderCommon(0);
        header.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    // When offline, the header spinner is stopped here because no reply will
                    // arrive to stop it.
                    finishLoading(true);
                    ToastUtil.showNetworkError(getActivity());
                    return;
                }
                requestFeeds(true);
            }
        });
        listView.setListHeader(header);

        VLListFooterCommon footer = new VLListFooterCommon();
        footer.setPullUpRefreshHandler(new VLListFooterCommon.PullUpRefreshHandler() {
            @Override
            public void onPullUpToRefresh() {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    finishLoading(false);
                    ToastUtil.showNetworkError(getActivity());
                    return;
                }
                requestFeeds(false);
            }
        });
        listView.setListFooter(footer);
        loadingAnimator = (LoadingAnimator) view.findViewById(R.id.topicListView);
        loadingAnimator.setViewFactory(new CommonViewFactory(getActivity()) {
            @Override
            protected void onRetry() {
                // Retry comes from the error or empty view, so it shows the spinner again and
                // reloads from the top.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showNetworkError(getActivity());
                    return;
                }
                loadingAnimator.showLoading();
                requestFeeds(true);
            }

            @Override
            protected View createContentView(Context mContext) {
                return listView;
            }

            @Override
            protected View createEmptyView(Context mContext) {
                EmptyView emptyView = new EmptyView(mContext);
                emptyView.setEmptyType(5);
                return emptyView;
            }
        });
        loadingAnimator.showLoading();

        // Any cached list is shown first so content appears before the network reply, and the
        // refresh below then replaces it.
        loadCachedFeeds();
        requestFeeds(true);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Anonymous users get the empty view on every resume, even if content was loaded earlier.
        if (VLApplication.instance().getModelManager().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
            loadingAnimator.showEmpty();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VLResHandler.cancelByOwner(this);
    }

    private void loadCachedFeeds() {
        if (VLApplication.instance().getModelManager().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
            loadingAnimator.showEmpty();
        } else {
            FeedListData data = topicModel.getCacheFriendFeedListData();
            if (data != null && !FP.isEmpty(data.feedList)) {
                loadingAnimator.showContent();
                showFeeds(data, true);
            } else {
                loadingAnimator.showLoading();
            }
        }
    }

    /**
     * A refresh resets the cursor so the query starts from the top, while load-more sends the last
     * feedId received.
     */
    private void requestFeeds(boolean isRefresh) {
        if (isRefresh) {
            nextFeedId = 0;
        }
        topicModel.queryFriendFeedList(nextFeedId);
    }

    private void showFeeds(FeedListData data, boolean isRefresh) {
        if (data != null && !FP.isEmpty(data.feedList)) {
            loadingAnimator.showContent();
            if (isRefresh) {
                // On a refresh, old rows are cleared only once a non-empty page has arrived, so an
                // empty reply keeps the old rows under the empty view.
                listView.clearDatas();
            }
            MsgModel msgModel;
            for (TopicUserInfo item : data.feedList) {
                // The host activity must be a VLActivity, or this cast fails.
                msgModel = ((VLActivity) getActivity()).getModel(MsgModel.class);
                if (item.anonymous() && msgModel.isFriend(item.uid)) {// 好友以匿名的方式发送，则屏蔽之
                    continue;
                }
                // Items with no view type are skipped because addData needs one.
                if (item.getVLType() == null) {
                    continue;
                }
                listView.addData(item.getVLType(), item);
            }
            if (isRefresh) {
                // A refresh also scrolls back to the first row.
                listView.notifyDataChanged(0);
                listView.getListView().setSelection(0);
            } else {
                listView.notifyDataChanged(2);
            }

            // The cursor comes from the last item received, not the last one shown. Example: ids
            // 50, 49 and 48 arrive and 48 is skipped; nextFeedId still becomes 48, so the next
            // page follows it.
            int size = data.feedList.size();
            nextFeedId = data.feedList.get(size - 1).feedId;
        } else {
            // An empty reply on load-more leaves the existing list as it is; only a refresh
            // switches to the empty view.
            if (isRefresh) {
                loadingAnimator.showEmpty();
            }
        }
        finishLoading(isRefresh);
    }

    private void finishLoading(boolean isRefresh) {
        if (isRefresh) {
            listView.getListHeader().finishRefresh();
        } else {
            listView.getListFooter().finishLoadMore();
        }
    }

    @Override
    public void onTopicUpdate(TopicUserInfo topicUserInfo) {
        // Linear scan that stops at the first matching feedId; if the new item has no view type,
        // the old row is left in place.
        List allDatas = listView.getAllDatas();
        if (allDatas != null && allDatas.size() > 0) {
            for (int index = 0; index < allDatas.size(); index++) {
                Object data = allDatas.get(index);
                if (data instanceof TopicUserInfo) {
                    TopicUserInfo info = (TopicUserInfo) data;
                    if (info.feedId == topicUserInfo.feedId) {
                        if (topicUserInfo.getVLType() != null) {
                            listView.setData(topicUserInfo.getVLType(), index, topicUserInfo);
                        }
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onLoginStateChanged() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            requestFeeds(true);
        }
    }

    @Override
    public void onQueryFriendFeeds(FeedListData feeds) {
        // Refresh versus load-more is inferred from the cursor. Example: a refresh reply still
        // finds 0 and clears the list, and once showFeeds has set the cursor, later replies
        // append.
        finishLoading(nextFeedId == 0);
        showFeeds(feeds, nextFeedId == 0);
    }

    @Override
    public void onQueryFriendFeedsFail() {
        finishLoading(nextFeedId == 0);
        // The empty view replaces the list only when there are no rows, so a failed load-more
        // keeps what is already shown.
        if (loadingAnimator != null && listView != null && listView.getDataCount() == 0) {
            loadingAnimator.showEmpty();
        }
    }

    @Override
    public void onFriendAdded(long uid) {
        requestFeeds(true);
    }

    @Override
    public void onAddBlack(long uid) {
        requestFeeds(true);
    }

    @Override
    public void onAddBlackFail(long uid) {

    }

    @Override
    public void onRemoveFriendSuccess(long uid) {
        requestFeeds(true);
    }

    @Override
    public void onRemoveFriendFail() {

    }

    /**
     * TopicFragment calls this each time the friend tab is selected.
     */
    public void refreshFriendFeeds() {
        requestFeeds(true);
    }

    @Override
    public void onGrownInfoQueriedNotification(Types.SUserGrownInfo userGrownInfo) {
        // New growth info only redraws the existing rows; nothing is reloaded.
        listView.refreshViews();
    }
}
