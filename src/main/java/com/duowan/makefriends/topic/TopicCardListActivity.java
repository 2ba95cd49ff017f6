/*
 * Shows the feed of one topic tag as a list with pull-down refresh and pull-up paging, and keeps
 * it in step with topic and friend events. Requests go to TopicModel with feedOffset, and pages
 * come back through onQueryFeeds or onQueryFeedsFail. Those callbacks arrive only after onCreate
 * registers the activity with NotificationCenter; onDestroy removes it again. feedOffset is the
 * state shared by request and response: 0 marks a response as a refresh that replaces the list,
 * any other value as a page to append. The static skipUpdate flag, when set, makes the next
 * onTopicUpdate be ignored and cleared.
 */
package com.duowan.makefriends.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.EmptyView;
import com.duowan.makefriends.common.VLListFooterCommon;
import com.duowan.makefriends.common.VLListHeaderCommon;
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.CreateDialog;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.topic.data.FeedListData;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.topic.widget.VLTopicType;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.List;

import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;

public class TopicCardListActivity extends MakeFriendsActivity implements RelationCallback.FriendAddedCallback, Callbacks.OnQueryFeeds, Callbacks.OnTopicCreate, Callbacks.OnTopicDelete, Callbacks.OnTopicUpdate, NativeMapModelCallback.GrownInfoQueriedNotification {
    /**
     * Static, so it is shared by all instances and reassigned by each onCreate.
     */
    private static TopicModel topicModel;
    private TopicUserInfo.Tag topicTag;
    /**
     * Count of feed items received since the last refresh, hidden ones included; it is the offset
     * sent with the next page request.
     */
    private int feedOffset;
    private LoadingAnimator loadingAnimator;
    /**
     * Public and static; cleared by the first onTopicUpdate that sees it set.
     */
    public static boolean skipUpdate = false;

    public static void launch(Context context, TopicUserInfo.Tag topicTag) {
        Intent intent = new Intent(context, TopicCardListActivity.class);
        // The tag travels as a Serializable extra under topic_tag and is read back in onCreate;
        // NEW_TASK lets a non-Activity context start the activity.
        intent.putExtra("topic_tag", topicTag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private VLListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_card_list_activity);
        topicModel = getModel(TopicModel.class);
        topicTag = (TopicUserInfo.Tag) getIntent().getSerializableExtra("topic_tag");
        // Without a tag or topic name the activity finishes at once and nothing below runs, so it
        // never registers for notifications.
        if (null != topicTag && null != topicTag.topicName) {
            MFTitle titleBar = (MFTitle) findViewById(R.id.mainTitleBar);
            titleBar.setTitle(topicTag.topicName);
            titleBar.setLeftIcon(R.drawable.common_back_white_arrow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            titleBar.setRightIcon(R.drawable.topic_card_create_ic, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!NetworkUtils.isNetworkAvailable(TopicCardListActivity.this)){
                        ToastUtil.showNetworkError(TopicCardListActivity.this);
                        return;
                    }

                    // Anonymous users are sent to login instead of creating a topic.
                    if (VLApplication.instance().getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                        Navigator.INSTANCE.toLogin(TopicCardListActivity.this);
                        return;
                    }

                    // Each limit entry is parsed with Integer.parseInt, and the first one equal to
                    // the vote type or the normal type picks the creation screen; entries matching
                    // neither are skipped. E.g. for limit {a, b}, where a matches neither type and
                    // b equals normalType, normal creation opens. With no limit, or no matching
                    // entry, the choice dialog is shown.
                    if (null != topicTag.limit) {
                        for (int i = 0; i < topicTag.limit.length; i++) {
                            if (Integer.parseInt(topicTag.limit[i]) == TopicUserInfo.voteType()) {
                                Navigator.INSTANCE.toCreateVoteTopic(TopicCardListActivity.this, topicTag);
                                return;
                            } else if (Integer.parseInt(topicTag.limit[i]) == TopicUserInfo.normalType()) {
                                Navigator.INSTANCE.toCreateTopic(TopicCardListActivity.this, topicTag);
                                return;
                            }
                        }
                    }
                    showCreateDialog();
                }
            });
            listView = new VLListView(this);
            listView.getListView().setDivider(null);
            listView.getListView().setDividerHeight(0);
            listView.getListView().setHeaderDividersEnabled(false);
            listView.getListView().setSelector(R.drawable.common_empty_list_selector);
            VLListHeaderCommon headerCommon = new VLListHeaderCommon(0);
            headerCommon.setBgColor(getResources().getColor(R.color.common_bg_default));
            // Pull-down reloads from offset 0; pull-up asks for the page after the items already
            // received.
            headerCommon.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener() {
                @Override
                public void onPullDownRefresh() {
                    requestFeeds(true);
                }
            });
            listView.setListHeader(headerCommon);

            VLListFooterCommon footerCommon = new VLListFooterCommon();
            footerCommon.setPullUpRefreshHandler(new VLListFooterCommon.PullUpRefreshHandler() {
                @Override
                public void onPullUpToRefresh() {
                    requestFeeds(false);
                }
            });
            listView.setListFooter(footerCommon);
            loadingAnimator = (LoadingAnimator) findViewById(R.id.topicListView);
            // loadingAnimator switches between loading, content, empty and fail views built by
            // this factory; retry shows loading and reloads from the start.
            loadingAnimator.setViewFactory(new CommonViewFactory(this) {
                @Override
                protected void onRetry() {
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
                    emptyView.setEmptyType(5);
                    emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return emptyView;
                }
            });
            loadingAnimator.showLoading();
            requestFeeds(true);
            NotificationCenter.INSTANCE.addObserver(this);
        } else {
            finish();
        }
    }

    private void showCreateDialog() {
        CreateDialog createDialog = new CreateDialog();
        Bundle args = new Bundle();
        args.putSerializable("createDialogTag", topicTag);
        createDialog.setArguments(args);
        // Shown only while the activity is resumed; otherwise the dialog is dropped without
        // notice.
        if (getActivityState() == VLActivity.ActivityState.ActivityResumed) {
            createDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.INSTANCE.removeObserver(this);
        VLResHandler.cancelAll(this);
    }

    private void requestFeeds(boolean isRefresh) {
        // A refresh resets the offset; onQueryFeeds later reads this same field to decide between
        // refresh and append.
        if (isRefresh) {
            feedOffset = 0;
        }
        topicModel.requestFeedListByTopicId2(topicTag.topicId, feedOffset);
    }

    private void handleFeedList(FeedListData feedListData, boolean isRefresh) {
        // A null result and an empty list are treated alike.
        boolean isDataEmpty = feedListData == null || FP.isEmpty(feedListData.feedList);
        if (!isDataEmpty) {
            loadingAnimator.showContent();
            if (isRefresh) {
                listView.removeAllDatas();
            }
            for (TopicUserInfo topicUserInfo : feedListData.feedList) {
                // Anonymous posts whose author is already a friend are left out, the same rule
                // onFriendAdded applies to rows already shown. Items without a VL type are also
                // skipped.
                if (topicUserInfo.anonymous() && getModel(MsgModel.class).isFriend(topicUserInfo.uid)) {
                    // 匿名且已是好友的帖子不显示
                } else {
                    if (topicUserInfo.getVLType() != null) {
                        listView.addData(topicUserInfo.getVLType(), topicUserInfo);
                    }
                }
            }
            // Refresh and append notify the list with different arguments.
            if (isRefresh) {
                listView.notifyDataSetChanged(0);
            } else {
                listView.notifyDataSetChanged(2);
            }
            updateRefreshState(isRefresh);
            // The offset advances by every item received, hidden ones included, so paging follows
            // the list as returned: 20 items with 3 hidden still move the offset from 0 to 20.
            feedOffset += feedListData.feedList.size();
        } else {
            // The empty view appears only when no topic rows are shown, so an empty later page
            // keeps earlier rows. An empty page leaves feedOffset unchanged; after an empty first
            // page, the next response is again handled as a refresh.
            if (listView.getDataList(VLTopicType.class).size() == 0) {
                loadingAnimator.showEmpty();
            }
            updateRefreshState(isRefresh);
        }
    }

    private void updateRefreshState(boolean isRefresh) {
        // Stops the header spinner for a refresh and the footer spinner for a load-more; the
        // success, empty and failure paths all call it, so neither is left spinning.
        if (isRefresh) {
            listView.getListHeader().finishRefresh();
        } else {
            listView.getListFooter().finishLoadMore();
        }
    }

    @Override
    public void onTopicDelete(long feedId) {
        // Removes only the first row with the deleted feedId, then returns.
        List<TopicUserInfo> allAdapters = listView.getDataList(VLTopicType.class);
        if (null != allAdapters && allAdapters.size() > 0) {
            for (TopicUserInfo info : allAdapters) {
                if (info.feedId == feedId) {
                    if (info.getVLType() != null) {
                        listView.removeData(info.getVLType(), info);
                        listView.notifyDataSetChanged(2);
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void onTopicUpdate(TopicUserInfo topicUserInfo) {
        // A set flag swallows exactly this one update and is cleared.
        if (skipUpdate) {
            skipUpdate = false;
        } else {
            int index = -1;
            // The index comes from getAllDatas, the full data list including any non-topic items,
            // matched on feedId. The first match is replaced by the new object; with no match
            // nothing changes.
            List<Object> allAdapters = listView.getAllDatas();
            if (null != allAdapters && allAdapters.size() > 0) {
                for (int i = 0; i < allAdapters.size(); i++) {
                    Object object = allAdapters.get(i);
                    if (object instanceof TopicUserInfo) {
                        TopicUserInfo listItem = (TopicUserInfo) object;
                        if (listItem.feedId == topicUserInfo.feedId) {
                            index = i;
                            break;
                        }
                    }
                }
                if (index != -1) {
                    if (topicUserInfo.getVLType() != null) {
                        listView.updateData(topicUserInfo.getVLType(), index, topicUserInfo);
                    }
                }
            }

        }
    }

    @Override
    public void onTopicCreate() {
        if (topicTag == null) {
            finish();
        }
        // Reloads from the first page so the new topic appears.
        requestFeeds(true);
    }

    @Override
    public void onFriendAdded(long uid) {
        // Removes every anonymous row by the new friend, then notifies once; nothing happens when
        // the list has no topic rows.
        List<TopicUserInfo> allAdapters = listView.getDataList(VLTopicType.class);
        if (null != allAdapters && allAdapters.size() > 0) {
            for (TopicUserInfo info : allAdapters) {
                if (info.anonymous() && info.uid == uid) {
                    if (info.getVLType() != null) {
                        listView.removeData(info.getVLType(), info);
                    }
                }
            }
            listView.notifyDataSetChanged(2);
        }
    }

    @Override
    public void onQueryFeeds(FeedListData feedListData) {
        // An offset of 0 means the pending request was a refresh.
        handleFeedList(feedListData, feedOffset == 0);
    }

    @Override
    public void onQueryFeedsFail() {
        // The toast is skipped once the activity is destroyed, but the spinner and view state are
        // still updated.
        if (!isActivityDestroyed()) {
            ToastUtil.show(this, "获取数据失败");
        }
        updateRefreshState(feedOffset == 0);
        // The fail view with retry replaces the list only when nothing is shown; otherwise
        // existing rows stay.
        if (FP.isEmpty(listView.getAllDatas())) {
            loadingAnimator.showFail();
        }
    }

    @Override
    public void onGrownInfoQueriedNotification(Types.SUserGrownInfo userPortraitInfo) {
        // Redraws the current rows; the grown-info payload itself is not used here.
        listView.refreshViews();
    }
}
