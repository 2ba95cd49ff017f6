/*
 * Shows one user's topic and vote feeds as a paged list, capped at a maximum number of rows.
 * onCreate reads the uid and the cap from the intent, builds the list with a pull-down header and
 * a pull-up footer, and wraps it in a LoadingAnimator that switches between loading, empty, fail
 * and content views. Every load goes through requestFeeds to TopicModel, using lastFeedId as the
 * paging cursor, and the answer comes back in onQueryFeedsByUid or onQueryFeedsByUidFail. Both
 * treat lastFeedId == 0 as a first-page result. The create, delete and update callbacks keep the
 * rows in step with topic changes.
 */
package com.duowan.makefriends.topic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.EmptyView;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.VLListHeaderCommon;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.widget.VLListFooterText;
import com.duowan.makefriends.topic.data.FeedListData;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.topic.widget.VLTopicPersonType;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.vote.VLVotePersonType;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TopicMyActivity extends MakeFriendsActivity implements IPersonalCallBack.GetBaseUserInfo, Callbacks.OnQueryFeedsByUid, Callbacks.OnTopicCreate, Callbacks.OnTopicDelete ,Callbacks.OnTopicUpdate {

    private LoadingAnimator loadingAnimator;
    private VLListView listView;
    private VLListFooterText footerText;
    /**
     * Paging cursor: the feedId of the last item of the previous page, and 0 for the first page.
     * The result callbacks read it to tell a refresh from an append, so it is only advanced after
     * a result is applied.
     */
    private long lastFeedId = 0;
    private long uid = 0;
    /**
     * Upper bound on shown rows. It stays at Integer.MAX_VALUE unless the intent carries
     * "showmaxmoodcount".
     */
    private int maxMoodCount = Integer.MAX_VALUE;
    private PersonModel personModel;
    /**
     * Set by requestFeeds and cleared by the first success or failure callback. A callback
     * arriving while it is false is ignored, so only one answer per request reaches the list.
     */
    private boolean isRequesting = false;
    private MFTitle title;
    // 为 true 时忽略下一次 onTopicUpdate
    public static boolean skipNextTopicUpdate;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras keep the field defaults when the intent does not carry them.
        uid = getIntent().getLongExtra("uid", uid);
        maxMoodCount = getIntent().getIntExtra("showmaxmoodcount", maxMoodCount);
        personModel = getModel(PersonModel.class);
        setContentView(R.layout.topic_my_activity);
        loadingAnimator = (LoadingAnimator) findViewById(R.id.loading_animator);
        listView = new VLListView(this);
        listView.getListView().setDivider(null);
        listView.getListView().setDividerHeight(0);
        listView.getListView().setHeaderDividersEnabled(false);
        VLListHeaderCommon header = new VLListHeaderCommon(0);
        header.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // Without a network the header spinner must still be stopped, otherwise it would
                // stay in the refreshing state.
                if (!NetworkUtils.isNetworkAvailable(TopicMyActivity.this)) {
                    finishPullRefresh(true);
                    ToastUtil.showNetworkError(TopicMyActivity.this);
                    return;
                }
                requestFeeds(true);
            }
        });
        listView.setListHeader(header);
        footerText = new VLListFooterText();
        footerText.setPullUpRefreshHandler(new VLListFooterText.PullUpRefreshHandler() {
            @Override
            public void onPullUpToRefresh() {
                if (!NetworkUtils.isNetworkAvailable(TopicMyActivity.this)) {
                    finishPullRefresh(false);
                    ToastUtil.showNetworkError(TopicMyActivity.this);
                    return;
                }
                // The footer switches to LimitMode once the cap is reached, and this check then
                // stops pulling up from sending further requests.
                if (footerText.getShowMode() == VLListFooterText.ShowMode.LoadingMode) {
                    requestFeeds(false);
                }
            }
        });
        listView.setListFooter(footerText);

        loadingAnimator.setViewFactory(new CommonViewFactory(this) {
            @Override
            protected void onRetry() {
                if (!NetworkUtils.isNetworkAvailable(TopicMyActivity.this)) {
                    ToastUtil.showNetworkError(TopicMyActivity.this);
                    return;
                }
                loadingAnimator.showLoading();
                requestFeeds(true);
            }

            @Override
            protected View createContentView(Context context) {
                return listView;
            }

            @Override
            protected View createEmptyView(Context context) {
                EmptyView emptyView = new EmptyView(context);
                // The empty view type differs between the user's own page and another user's page.
                emptyView.setType(personModel.isMySelf(uid) ? 4 : 5);
                return emptyView;
            }
        });
        title = (MFTitle) findViewById(R.id.mf_title);
        String name = "";
        // The title uses "我" for the own page and otherwise the cached nickname, or an empty name
        // until onGetUserInfo delivers one.
        if (personModel.isMySelf(uid)){
            name = "我";
        }else {
            UserInfo userInfo = personModel.getPersonBaseInfo(uid);
            if (userInfo != null){
                name = userInfo.nickname;
            }
        }
        title.setTitleTextWithColor(getString(R.string.topic_my_topic_title,name),R.color.white);
        title.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The list is still empty here, so setMaxMoodCount leaves the footer in LoadingMode before
        // the first page is requested.
        loadingAnimator.showLoading();
        setMaxMoodCount(maxMoodCount);
        requestFeeds(true);
    }

    /**
     * Picks the row type for an item: type 1 is a topic row and type 2 a vote row. Null input or
     * any other type yields null, and every caller skips such items.
     */
    private Class getPersonTypeClass(TopicUserInfo topicUserInfo) {
        Class returnClass = null;
        if (topicUserInfo == null) {
            return null;
        }
        switch (topicUserInfo.type) {
            case 1:
                returnClass = VLTopicPersonType.class;
                break;
            case 2:
                returnClass = VLVotePersonType.class;
                break;
        }
        return returnClass;
    }

    /**
     * A refresh resets the cursor to 0, so the result is handled as a first page that replaces the
     * rows. Otherwise the next page after lastFeedId is requested.
     */
    private void requestFeeds(boolean refresh) {
        isRequesting = true;
        if (refresh) {
            lastFeedId = 0;
        }
        getModel(TopicModel.class).requestFeedListByUid2(uid, lastFeedId);
    }

    /**
     * true ends the header (pull-down) refresh and false ends the footer load-more.
     */
    private void finishPullRefresh(boolean isUp) {
        if (isUp) {
            listView.getListHeader().onRefreshComplete();
        } else {
            listView.getListFooter().onLoadMoreComplete();
        }
    }

    private boolean isNotMySelf() {
        PersonModel personModel = getModel(PersonModel.class);
        return personModel.myUid() != uid;
    }

    /**
     * Copies items in order, skipping anonymous ones without counting them, until max items are
     * copied. For example, [A anonymous, B, C] with max 1 gives [B].
     */
    private static void copyNonAnonymousFeeds(List<TopicUserInfo> logicList, List<TopicUserInfo> tabList, int max) {
        int copyCount = 0;
        for (int i = 0; i < tabList.size() && copyCount < max; i++) {
            TopicUserInfo topicUserInfo = tabList.get(i);
            if (!topicUserInfo.anonymous()) {
                logicList.add(topicUserInfo);
                ++copyCount;
            }
        }
    }

    @Override
    public void onQueryFeedsByUid(FeedListData feedListData) {
        if (!isRequesting) {
            return;
        }
        isRequesting = false;
        // lastFeedId still holds the cursor of this request here, so the indicator that started it
        // is the one that gets stopped.
        finishPullRefresh(lastFeedId == 0 ? true : false);
        // An empty page: a first page clears the rows and shows the empty view, a later page keeps
        // the existing rows and only reports that there is no more.
        if (feedListData == null || FP.empty(feedListData.feedList)) {
            if (lastFeedId == 0) {
                listView.clearDatas();
                loadingAnimator.showEmpty();
            } else if (FP.empty(listView.getAllDatas())) {
                loadingAnimator.showEmpty();
            } else {
                loadingAnimator.showContent();
                // The toast is shown only while the screen is in the foreground.
                if (!isPaused()) {
                    ToastUtil.showResource(this, R.string.person_mood_tip_no_more);
                }
            }
        } else {
            List<TopicUserInfo> logicList = feedListData.feedList;
            // On another user's page anonymous feeds are dropped and the copy is capped at
            // maxMoodCount. On the own page the server list is used as is.
            if (isNotMySelf()) {
                logicList = new ArrayList<>();
                copyNonAnonymousFeeds(logicList, feedListData.feedList, maxMoodCount);
            }
            // If filtering removed everything on a later page, the existing rows stay and the
            // no-more toast is shown.
            if (logicList.isEmpty()) {
                if (lastFeedId == 0) {
                    listView.clearDatas();
                    loadingAnimator.showEmpty();
                } else {
                    loadingAnimator.showContent();
                    if (!isPaused()) {
                        ToastUtil.showResource(this, R.string.person_mood_tip_no_more);
                    }
                }
            } else {
                if (lastFeedId == 0) {
                    listView.clearDatas();
                }
                // Room left under the cap. A first page counts from 0 because the rows were just
                // cleared. For example, a cap of 10 with 8 rows shown and a page of 5 gives
                // remainCount 2, so only 2 rows are added.
                int remainCount = maxMoodCount - (lastFeedId == 0 ? 0 : listView.getDataCount());
                for (int i = 0; i < remainCount && i < logicList.size(); i++) {
                    // Items of an unmapped type are skipped but still use up one slot of
                    // remainCount.
                    if (getPersonTypeClass(logicList.get(i)) != null) {
                        listView.addData(getPersonTypeClass(logicList.get(i)), logicList.get(i));
                    }
                }
                loadingAnimator.showContent();
            }
            if (lastFeedId == 0) {
                listView.notifyDataChanged(0);
            } else {
                listView.notifyDataChanged(2);
            }
            // The cursor comes from the unfiltered server list, so paging advances past anonymous
            // or skipped items at the end of a page.
            lastFeedId = feedListData.feedList.get(feedListData.feedList.size() - 1).feedId;
        }
        // Reaching the cap switches the footer to LimitMode, which disables further pull-up loads.
        // Otherwise LoadingMode keeps paging enabled.
        if (listView.getDataCount() >= maxMoodCount) {
            footerText.setLimitText(R.string.person_mood_tip_max_mood);
            footerText.setShowMode(VLListFooterText.ShowMode.LimitMode);
        } else {
            footerText.setShowMode(VLListFooterText.ShowMode.LoadingMode);
        }
    }

    @Override
    public void onQueryFeedsByUidFail() {
        if (!isRequesting) {
            return;
        }
        isRequesting = false;
        // The toast is shown unless the activity is already destroyed.
        if (!isActivityDestroyed()) {
            ToastUtil.show(this, "获取个人动态失败");
        }

        finishPullRefresh(lastFeedId == 0 ? true : false);
        // The fail view only replaces an empty list. Rows that are already shown stay visible
        // after a failed load.
        if (FP.empty(listView.getAllDatas())) {
            loadingAnimator.showFail();
        }
    }

    @Override
    public void onTopicCreate() {
        // A new topic reloads from the first page instead of inserting the row locally.
        requestFeeds(true);
    }

    @Override
    public void onTopicDelete(long feedId) {

        // Removes only the first row whose feedId matches and whose type maps to a row class.
        // Every row is cast to TopicUserInfo.
        List allData = listView.getAllDatas();
        if (!FP.empty(allData)) {
            for (Iterator datas = allData.iterator(); datas.hasNext(); ) {
                TopicUserInfo data = (TopicUserInfo) datas.next();

                if (data.feedId == feedId && getPersonTypeClass(data) != null) {
                    listView.removeData(getPersonTypeClass(data), data);
                    listView.notifyDataChanged(2);
                    break;
                }
            }

        }
        // When no rows are left, the first page is requested again so that further feeds or the
        // empty view appear.
        if (FP.empty(listView.getAllDatas())){
            requestFeeds(true);
        }
    }

    @Override
    public void onTopicUpdate(TopicUserInfo topicUserInfo) {
        // The static flag swallows exactly one update and then resets itself.
        if (skipNextTopicUpdate){
            skipNextTopicUpdate = false;
            return;
        }
        List allDatas = listView.getAllDatas();
        if(allDatas == null || allDatas.size() <= 0){
            return;
        }
        for (int i = 0; i < allDatas.size(); i++) {
            Object info = allDatas.get(i);
            if (info instanceof TopicUserInfo ){
                if(((TopicUserInfo) info).feedId == topicUserInfo.feedId){
                    if (getPersonTypeClass(topicUserInfo) != null  ){
                        // The row at the matching index is replaced using the row class of the new
                        // item's type. If that type is unmapped the old row stays, and the loop
                        // stops anyway.
                        listView.replaceData(getPersonTypeClass(topicUserInfo), i, topicUserInfo);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Public setter for the cap that also resets the footer. The footer stays in LoadingMode while
     * the row count does not exceed the new cap, and switches to LimitMode otherwise. footerText
     * is null before onCreate builds it.
     */
    public void setMaxMoodCount(int maxMoodCount) {
        this.maxMoodCount = maxMoodCount;
        if (footerText != null) {
            if (listView.getDataCount() <= this.maxMoodCount) {
                footerText.setShowMode(VLListFooterText.ShowMode.LoadingMode);
            } else {
                footerText.setLimitText(R.string.person_mood_tip_max_mood);
                footerText.setShowMode(VLListFooterText.ShowMode.LimitMode);
            }
        }
    }

    @Override
    public void onGetUserInfo(@NotNull UserInfo userInfo) {
        // Updates only for this page's uid and after the title view exists. For the own uid the
        // nickname replaces "我".
        if (userInfo == null || userInfo.uid != uid || title == null){
            return;
        }
        title.setTitleTextWithColor(getString(R.string.topic_my_topic_title,userInfo.nickname),R.color.white);
    }
}
