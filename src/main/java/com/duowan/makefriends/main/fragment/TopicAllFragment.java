/*
 * Shows a home feed list. Cached data is shown first when there is any, then a fresh home page is
 * requested from TopicModel. The page's feed ids are fetched ten at a time, and the feed bodies
 * for each batch are requested from the model. Results come back through the callbacks
 * (onQueryHome, onQueryFeedsByIds and their failures), which bind rows into a VLListView wrapped
 * by a LoadingAnimator that switches between loading, content and fail views. mmdPage and
 * feedOffset are the shared paging state: onQueryHome replaces mmdPage and restarts at offset
 * zero, and an offset of zero tells the feed callback that a result is a refresh rather than a
 * load-more. The other callbacks remove or replace rows in place.
 */
package com.duowan.makefriends.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.common.BaseFragment;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.VLListFooterCommon;
import com.duowan.makefriends.common.VLListHeaderCommon;
import nativemap.java.Types.TSex;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.main.data.TagList;
import com.duowan.makefriends.main.data.Topic;
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.main.widget.VLMainTopicHotType;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.topic.Callbacks;
import com.duowan.makefriends.topic.TopicModel;
import com.duowan.makefriends.topic.data.FeedListData;
import com.duowan.makefriends.topic.data.MMDPage;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.topic.widget.VLTopicOperationType;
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
import java.util.List;

import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

/**
 * 主题列表的fragment
 *
 */
public class TopicAllFragment  extends BaseFragment implements RelationCallback.FriendAddedCallback, Callbacks.OnQueryFeedsByIds, Callbacks.OnQueryHome, Callbacks.OnTopicCreate, Callbacks.OnTopicDelete, Callbacks.OnTopicUpdate, Callbacks.OnLoginStateChangedListener, NativeMapModelCallback.GrownInfoQueriedNotification {


    private VLListView listView;
    /**
     * Set to the first feed kept from the most recently bound batch that kept any.
     */
    private TopicUserInfo firstFeed;
    /**
     * Current sex filter sent with every home request; onTopicCreate treats 2 as matching any
     * poster, 0 as matching a female poster and 1 as matching a male poster.
     */
    private int sexFilter = 2;
    private int category = 0;
    private LoadingAnimator loadingAnimator;
    private TopicModel topicModel;
    /**
     * Index into mmdPage.feedIdList where the next batch of ids starts; it moves by 10 after each
     * non-empty batch is bound.
     */
    private int feedOffset = 0;
    /**
     * Latest home page, from the cache or the server; null means neither has arrived yet.
     */
    private MMDPage mmdPage;

    public static TopicAllFragment newInstance() {
        TopicAllFragment fragment = new TopicAllFragment();

        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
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

        VLListHeaderCommon listHeader = new VLListHeaderCommon(0);
        listHeader.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener()
        {
            @Override
            public void onPullDownRefresh()
            {
                // Without a network the header spinner must still be finished, or it would stay
                // spinning.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    finishRefreshOrLoad(true);
                    ToastUtil.showNetworkError(getActivity());
                } else {
                    requestHomeTopics();
                }
            }
        });
        listView.setListHeader(listHeader);

        VLListFooterCommon listFooter = new VLListFooterCommon();
        listFooter.setPullUpRefreshHandler(new VLListFooterCommon.PullUpRefreshHandler()
        {
            @Override
            public void onPullUpToRefresh()
            {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    finishRefreshOrLoad(false);
                    ToastUtil.showNetworkError(getActivity());
                } else {
                    // Continues paging from feedOffset within the current mmdPage instead of
                    // fetching a new page.
                    loadFeeds(false);
                }
            }
        });
        listView.setListFooter(listFooter);
        loadingAnimator = (LoadingAnimator) view.findViewById(R.id.topicListView);
        // createContentView returns the listView built above, so the list must exist before this
        // factory is set.
        loadingAnimator.setViewFactory(new CommonViewFactory(getActivity()){

            @Override
            protected void onRetry() {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showNetworkError(getActivity());
                } else {
                    loadingAnimator.showLoading();
                    requestHomeTopics();
                }
            }

            @Override
            protected View createContentView(Context context) {
                return listView;
            }
        });
        loadingAnimator.showLoading();

        // loadCachedTopics always issues a network request as well, and onResume may issue another
        // while mmdPage is still null.
        loadCachedTopics();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again only when neither the cache nor a response has supplied a page yet.
        if (mmdPage == null) {
            requestHomeTopics();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VLResHandler.cancelByOwner(this);
    }

    /**
     * Shows cached content at once only when the cached page has feed ids and the cached feed list
     * is non-empty. A cached page with ids is kept in mmdPage even when its cached feeds are
     * empty. The method always ends by requesting fresh data.
     */
    private void loadCachedTopics() {
        MMDPage cachePage = topicModel.getCacheMmdPage();
        if (cachePage == null || FP.empty(cachePage.feedIdList)) {
            loadingAnimator.showLoading();
        } else {
            mmdPage = cachePage;
            FeedListData data = topicModel.getCacheFeedListData();
            if (data == null || FP.empty(data.feedList)) {
                loadingAnimator.showLoading();
            } else {
                loadingAnimator.showContent();
                // Bound as a refresh, so the list is cleared and rebuilt from the top.
                bindFeedData(data, true);
            }
        }
        requestHomeTopics();
    }

    /**
     * Has three outcomes when a page exists: an empty id list binds nothing, ids left past
     * feedOffset are requested, and an exhausted list just stops the spinner.
     */
    private void loadFeeds(boolean isRefresh) {
        StatisticsLogic.getInstance().reportEvent("v3_Getlist_Dongtai");
        if (isRefresh) {
            feedOffset = 0;
        }
        if (mmdPage == null) {
            requestHomeTopics();
        } else if (mmdPage.feedIdList.size() == 0) {
            // With no ids, bindFeedData(null) shows content only if the page carries operation
            // topics; otherwise it shows the fail view or stops the spinner.
            bindFeedData(null, isRefresh);
        } else if(feedOffset < mmdPage.feedIdList.size()) {
            List<Long> fids = new ArrayList<Long>();
            // The batch end is capped at the list size. For 25 ids, an offset of 10 gives ids 10
            // to 19, and an offset of 20 gives ids 20 to 24.
            int end = feedOffset + 10 >= mmdPage.feedIdList.size() ? mmdPage.feedIdList.size() : feedOffset + 10;
            for(int i = feedOffset; i < end; ++i) {
                fids.add(mmdPage.feedIdList.get(i));
            }
            // The reply arrives in onQueryFeedsByIds, which decides refresh versus load-more from
            // feedOffset.
            topicModel.requestFeedListByFeedIds2(fids, true);
        } else {
            // Offset is at or past the end, so there is nothing more to load.
            finishRefreshOrLoad(isRefresh);
        }
    }

    private void requestHomeTopics() {
        requestHomeTopicList(sexFilter, category);
    }

    /**
     * Stores the filter and category so that later pull-down refreshes, retries, topic creation
     * and login changes reuse them.
     */
    public void requestHomeTopicList(int sex, int category) {
        sexFilter = sex;
        this.category = category;
        topicModel.requestHomeTopicList2(sex, category);
    }

    private void bindFeedData(FeedListData data, boolean isRefresh) {
        // Nothing to show means no feeds in this batch and no operation topics in the page.
        if ((data == null || data.feedList == null || data.feedList.size() <= 0) && !(mmdPage != null && mmdPage.topicList != null && mmdPage.topicList.size() > 0)) {
            // The fail view appears only if the list holds no feed or operation rows already;
            // otherwise existing rows stay and only the spinner stops.
            if (listView.getDatasByType(VLTopicType.class).size() == 0 && listView.findDatasByType(VLTopicOperationType.class).size() == 0) {
                loadingAnimator.showFail();
                finishRefreshOrLoad(isRefresh);
            } else {
                finishRefreshOrLoad(isRefresh);
            }
        } else {
            loadingAnimator.showContent();

            // On refresh the list is cleared, and a hot-topic row is placed first. It holds one
            // Tag per hot topic plus a default-constructed Tag appended at the end.
            if (isRefresh) {
                listView.clearDatas();
                if (!FP.empty(mmdPage.hotTopicList)) {
                    List<TopicUserInfo.Tag> hotTopics = new ArrayList<TopicUserInfo.Tag>();
                    for (Topic t : mmdPage.hotTopicList) {
                        TopicUserInfo.Tag tag = TopicUserInfo.Tag.fromTopic(t);
                        hotTopics.add(tag);
                    }
                    hotTopics.add(new TopicUserInfo.Tag());
                    TagList taglist = new TagList();
                    taglist.tags = hotTopics;
                    listView.addData(VLMainTopicHotType.class, taglist);
                }
            }

            List<TopicUserInfo> feeds = new ArrayList<TopicUserInfo>();
            if (data != null && data.feedList != null && data.feedList.size() > 0) {
                for (TopicUserInfo userInfo : data.feedList) {
                    // Skips anonymous posts by friends, type 2 entries missing their vote or vote
                    // result, and entries with no row type. The kept entries are appended in
                    // order.
                    MsgModel msgModel = ((VLActivity)getActivity()).getModel(MsgModel.class);
                    if( userInfo.anonymous() && msgModel.isFriend(userInfo.uid)) {
                        continue;
                    }
                    if (userInfo.type == 2 && userInfo.vote() == null) {
                        continue;
                    } else if (userInfo.type == 2 && userInfo.voteResult() == null) {
                        continue;
                    }
                    if (userInfo.getVLType() == null) {
                        continue;
                    }
                    feeds.add(userInfo);
                    listView.addData(userInfo.getVLType(), userInfo);
                }
                if (!feeds.isEmpty()) {
                    firstFeed = feeds.get(0);
                }
            }

            // Operation topics are inserted by their position field, which is compared with the
            // count of feed rows bound so far.
            int myUserPostedTopicCount = 0;
            if (mmdPage != null && mmdPage.topicList != null) {


                if (isRefresh) {
                    myUserPostedTopicCount = 0;
                } else {
                    // On load-more, the number of feed rows (vote rows included) bound before
                    // this page is the base that this page's topic positions are measured from.
                    myUserPostedTopicCount = listView.getDataOfType(VLTopicType.class).size() - feeds.size();  //myUserPostedTopicCount为之前加载topic数量
                }
                for (Topic topic : mmdPage.topicList) {
                    // On refresh every position up to the kept count qualifies. On load-more only
                    // positions in the new window qualify. For instance, position 12 is skipped on
                    // a refresh that keeps 10 feeds but inserted on a load-more whose window is 11
                    // to 20.
                    if ((isRefresh && topic.position <= (myUserPostedTopicCount + feeds.size())) || (!isRefresh && (topic.position > myUserPostedTopicCount) && (topic.position <= (myUserPostedTopicCount + feeds.size())))) {
                        // A position of 1 or more is used as the insert index unchanged; 0 or a
                        // negative value becomes 0.
                        int operPostion = topic.position - 1 >= 0 ? topic.position : 0;
                        listView.insertData(operPostion, VLTopicOperationType.class, topic);
                    }
                }

            }

            if (isRefresh) {
                feedOffset = 0;
                listView.setListState(0);
                finishRefreshOrLoad(isRefresh);
                listView.getListView().setSelection(0);
            } else {//加载更多时
                listView.setListState(2);
                finishRefreshOrLoad(isRefresh);
            }
            // The offset tracks ids requested, not rows shown, so it advances by 10 even if the
            // filters dropped some of the batch.
            if (data != null && data.feedList != null && data.feedList.size() > 0) {
                feedOffset += 10;
            }
        }

    }


    /**
     * Stops the header spinner for a refresh or the footer spinner for a load-more.
     */
    private void finishRefreshOrLoad(boolean isRefresh){
        if (isRefresh) {
            listView.getListHeader().finishRefresh();
        } else {
            listView.getListFooter().finishLoadMore();
        }
    }


    @Override
    public void onTopicCreate() {
        PersonModel personModel = ((VLActivity)getActivity()).getModel(PersonModel.class);
        UserInfo userInfo = personModel.getMyPersonBaseInfo();
        if (userInfo == null
                || sexFilter == 2
                || (userInfo.sex == TSex.EFemale && sexFilter == 0)
                || (userInfo.sex == TSex.EMale && sexFilter == 1)) {
            requestHomeTopics();
        }
    }

    @Override
    public void onTopicDelete(long feedId) {
        List<TopicUserInfo> feeds = listView.getDatasByType(VLTopicType.class);
        if (feeds == null || feeds.size() <= 0) {
            return;
        }

        for (TopicUserInfo userInfo : feeds) {
            if (userInfo.feedId == feedId) {
                if (userInfo.getVLType() != null) {
                    listView.removeData(userInfo.getVLType(), userInfo);
                    listView.setListState(2);
                }
                return;
            }
        }
    }

    @Override
    public void onTopicUpdate(TopicUserInfo info) {
        List<Object> dataList = listView.getAllDatas();
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            Object data = dataList.get(i);
            if (data instanceof TopicUserInfo && ((TopicUserInfo)data).feedId == info.feedId) {
                if (info.getVLType() != null) {
                    listView.updateData(info.getVLType(), i, info);
                }
                return;
            }
        }
    }


    @Override
    public void onFriendAdded(long uid) {
        List<TopicUserInfo> feeds = listView.getDatasByType(VLTopicType.class);
        if (feeds == null || feeds.size() <= 0) {
            return;
        }

        for (TopicUserInfo userInfo : feeds) {
            if(userInfo.anonymous() && userInfo.uid == uid && userInfo.getVLType() != null) {
                listView.removeData(userInfo.getVLType(), userInfo);
            }
        }

        listView.setListState(2);

    }

    @Override
    public void onLoginStateChanged() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            requestHomeTopics();
        }

    }

    /**
     * Uses the same emptiness test as bindFeedData, so the fail view replaces the list only when
     * no rows are present.
     */
    private void showEmptyViewIfNeeded() {
        if (listView.getDatasByType(VLTopicType.class).size() == 0 && listView.findDatasByType(VLTopicOperationType.class).size() == 0) {
            loadingAnimator.showFail();
        }
    }

    @Override
    public void onQueryHome(MMDPage mmdPage) {
        this.mmdPage = mmdPage;
        loadFeeds(true);
    }

    @Override
    public void onQueryHomeFail(String msg) {
        finishRefreshOrLoad(true);
        showEmptyViewIfNeeded();
        if(!isFragmentInvalid()) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(getActivity(), msg);

            } else {
                ToastUtil.show(getActivity(), "获取主页数据失败");
            }
        }
    }

    @Override
    public void onQueryFeedsByIds(FeedListData data) {
        finishRefreshOrLoad(feedOffset == 0);
        bindFeedData(data, feedOffset == 0);
    }

    @Override
    public void onQueryFeedsByIdsFail() {
        // Treated as a refresh or a load-more by the same offset test as the success path.
        finishRefreshOrLoad(feedOffset == 0);
        showEmptyViewIfNeeded();
        if(!isFragmentInvalid()) {
            ToastUtil.show(getActivity(), "获取主页列表失败");
        }
    }

    @Override
    public void onGrownInfoQueriedNotification(Types.SUserGrownInfo sUserGrownInfo) {
        listView.notifyDataSetChanged();
    }
}
