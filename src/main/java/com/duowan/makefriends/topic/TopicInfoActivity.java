/*
 * Shows one feed post and its comments, loaded by feed id, and lets the user comment, reply,
 * share, report or delete. start() packs the extras and onCreate reads them. If a TopicUserInfo
 * came with the intent, it is drawn at once; requestFeed then asks TopicModel for the feed either
 * way. onQueryFeedsById replaces topicUserInfo and requests the comments, and onQueryComments
 * rebuilds the list with the post first. Results arrive through the Callbacks interfaces because
 * onCreate registers the activity with NotificationCenter, and onDestroy removes it; topicUserInfo
 * and replyTarget are the state these methods share.
 */
package com.duowan.makefriends.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.ResizableRelativeLayout;
import com.duowan.makefriends.common.SelectDialog;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.input.BaseInputFragment;
import com.duowan.makefriends.common.input.CommonInputFragment;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.main.model.ThemeModel;
import com.duowan.makefriends.main.util.RefreshNetworkVLResHandler;
import com.duowan.makefriends.main.widget.CommonViewFactory;
import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.dialog.PersonAddFriendDialog;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.share.ShareBaseActivity;
import com.duowan.makefriends.share.ShareBaseDialog;
import com.duowan.makefriends.share.ShareModel;
import com.duowan.makefriends.share.ShareWBModel;
import com.duowan.makefriends.topic.data.CommentInfo;
import com.duowan.makefriends.topic.data.CommentListData;
import com.duowan.makefriends.topic.data.FeedListData;
import com.duowan.makefriends.topic.data.LikeData;
import com.duowan.makefriends.topic.data.PutCommentData;
import com.duowan.makefriends.topic.data.TopicUserInfo;
import com.duowan.makefriends.topic.widget.TopicMenuMoreView;
import com.duowan.makefriends.topic.widget.VLCommentType;
import com.duowan.makefriends.topic.widget.VLEmptyCommentType;
import com.duowan.makefriends.topic.widget.VLTopicInfoType;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.makefriends.vote.VLVoteInfoType;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

/**
 * Every callback interface listed here is delivered through NotificationCenter. It reaches this
 * activity only between addObserver in onCreate and removeObserver in onDestroy.
 */
public class TopicInfoActivity extends ShareBaseActivity implements RelationCallback.FriendAddedCallback, RelationCallback.SendAddFriendCallback
        ,Callbacks.OnDelComment,
        Callbacks.OnDelFeed,
        Callbacks.OnLike,
        Callbacks.OnPutComment,
        Callbacks.OnQueryCommentList,
        Callbacks.OnQueryFeedsById{

    /**
     * Intent extra keys; start() writes them and onCreate reads them back, so both must use the
     * same constants.
     */
    private static final String PUT_TOPIC_INFO = "topicUserInfo";
    private static final String PUT_FEED_ID = "feedId";
    private static final String PUT_SHOW_IME = "showIme";
    private LoadingAnimator loadingAnimator;
    private CommonInputFragment commentInput;
    private VLListView listView;

    private TopicUserInfo topicUserInfo;
    /**
     * Stays -1 when the extra is missing; requestFeed still sends that value.
     */
    private long feedId = -1;
    /**
     * One-shot flag that showComments consumes the first time a non-empty comment list arrives.
     */
    private boolean showIme;
    /**
     * The comment being replied to. replyTo sets it, and sendComment reads and clears it so the
     * next comment goes to the feed itself.
     */
    private CommentInfo replyTarget;

    private TextView titleText;
    private TextView anonymousTitleText;
    private View titleBar;
    private View noLoginTip;
    private TopicMenuMoreView moreMenu;
    private ImageView titleArrow;
    private ImageView shareIcon;
    private ShareModel shareModel;
    private ThemeModel themeModel;

    /**
     * topicUserInfo may be null; passing it lets the post appear before the network reply.
     */
    public static void start(Context context, long feedId, TopicUserInfo topicUserInfo, boolean showIme) {
        Intent intent = new Intent(context, TopicInfoActivity.class);
        intent.putExtra(PUT_TOPIC_INFO, topicUserInfo);
        intent.putExtra(PUT_FEED_ID, feedId);
        intent.putExtra(PUT_SHOW_IME, showIme);
        context.startActivity(intent);
    }
    /**
     * Starts with no prefetched info, so the page stays in its loading state until the feed and
     * its comments arrive.
     */
    public static void start(Context context, long feedId) {
        start(context, feedId, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before requestFeed runs at the end of onCreate, so the feed reply can reach
        // this instance.
        NotificationCenter.INSTANCE.addObserver(this);
        setContentView(R.layout.topic_info_activity);

        shareModel = getModel(ShareModel.class);
        themeModel = getModel(ThemeModel.class);
        // Null when the activity was opened through the two-argument start().
        topicUserInfo = (TopicUserInfo) getIntent().getSerializableExtra(PUT_TOPIC_INFO);
        feedId = getIntent().getLongExtra(PUT_FEED_ID, -1);
        showIme = getIntent().getBooleanExtra(PUT_SHOW_IME, false);

        commentInput = (CommonInputFragment) getSupportFragmentManager().findFragmentById(R.id.input_comment);
        commentInput.setInputType(0);
        commentInput.setDismissView(findViewById(R.id.input_comment_dismiss));
        commentInput.setHint(getString(R.string.topic_comment_hint));
        ResizableRelativeLayout container = (ResizableRelativeLayout) findViewById(R.id.rl_container);
        // The comment input fragment is the listener for size changes of the root container.
        container.setSizeChangedListener(commentInput);

        titleText = (TextView) findViewById(R.id.tv_title);
        anonymousTitleText = (TextView) findViewById(R.id.tv_topic_title_anonymous);
        titleBar = findViewById(R.id.rl_topic_info_title);
        noLoginTip = findViewById(R.id.tv_no_login_tip);
        titleArrow = (ImageView) findViewById(R.id.iv_topic_title);
        shareIcon = (ImageView) findViewById(R.id.iv_topic_title_right);
        themeModel.setTitleBackground(titleBar);
        themeModel.setTitleTextColor(titleText);
        moreMenu = (TopicMenuMoreView) findViewById(R.id.tmv_more);
        moreMenu.setTopicInfoMenuListener(new TopicMenuMoreView.TopicInfoMenuListener() {
            @Override
            public void onAddFriendClick() {
                // Each menu action checks the login type first; anonymous sessions are sent to
                // login instead.
                PreLoginModel model = VLApplication.instance().getModel(PreLoginModel.class);
                if (model.getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    Navigator.INSTANCE.toLogin(TopicInfoActivity.this);
                } else {
                    // topicUserInfo can still be null while the first feed request is pending, so
                    // the action does nothing then.
                    if (topicUserInfo != null) {
                        PersonAddFriendDialog.newInstance(topicUserInfo.uid)
                                .show(getSupportFragmentManager(), "");
                    }
                }
            }

            @Override
            public void onUserInfoClick() {
                PreLoginModel model = VLApplication.instance().getModel(PreLoginModel.class);
                if (model.getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    Navigator.INSTANCE.toLogin(TopicInfoActivity.this);
                } else {
                    if (topicUserInfo != null) {
                        PersonInfoActivity.start(TopicInfoActivity.this, topicUserInfo.uid, topicUserInfo.anonymous());
                    }
                }
            }

            @Override
            public void onReportClick() {
                PreLoginModel model = VLApplication.instance().getModel(PreLoginModel.class);
                if (model.getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    Navigator.INSTANCE.toLogin(TopicInfoActivity.this);
                } else {
                    showReportDialog();
                }
            }

            @Override
            public void onCancel() {
                // Restores the down arrow when the menu is cancelled; the title click sets the up
                // arrow when it opens the menu.
                titleArrow.setImageResource(R.drawable.topic_title_bottom_arrow);
            }
        });
        // While the menu is open, a touch on the title bar closes it and returns true, which
        // consumes the event before the bar's children see it.
        titleBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (moreMenu.isShowing()) {
                    hideMoreMenu();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.iv_topic_info_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMoreMenu();
                finish();
            }
        });
        noLoginTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.INSTANCE.toLogin(TopicInfoActivity.this);
            }
        });
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMoreMenu();
                StatisticsLogic.getInstance().reportEvent("v2_4_ShareDongtai_Share");
                // The statistics event is reported before this check, so ignored taps are still
                // counted. Sharing needs a resumed activity and loaded feed info.
                if (getActivityState() != VLActivity.ActivityState.ActivityResumed || topicUserInfo == null) {
                    return;
                }
                ShareBaseDialog shareDialog = new ShareBaseDialog();
                final boolean isMyFeed = (topicUserInfo != null && topicUserInfo.uid == getModel(PersonModel.class).myUid());
                final String shareTitle = isMyFeed ? getString(R.string.share_topic_me_title)
                             : getString(R.string.share_topic_other_title);
                final String shareContent;
                // Own posts, and posts with an empty share text, fall back to a fixed string
                // resource.
                if (isMyFeed || topicUserInfo == null || StringUtils.isEmpty(topicUserInfo.shareContent())) {
                    shareContent = getString(R.string.share_topic_me_content);
                } else {
                    shareContent = topicUserInfo.shareContent();
                }
                // The link uses the feedId of the loaded info, not the feedId taken from the
                // intent.
                final String shareUrl = String.format("http://share.example/xh_share/feed.html?id=%d",
                        topicUserInfo.feedId);
                // The bitmap goes to the two WeChat targets; the QQ and Weibo targets receive an
                // image URL instead.
                final Bitmap shareLogo = ShareModel.getShareLogoBitmap();
                shareDialog.setOnShareTypeSelectListener(new ShareBaseDialog.OnShareTypeSelectListener() {
                    @Override
                    public void onWXFriends() {
                        StatisticsLogic.getInstance().reportEvent("v2_4_ShareToWechat_Share");
                        shareModel.shareToWXFriends(TopicInfoActivity.this, shareTitle, shareContent, shareLogo, shareUrl);
                    }

                    @Override
                    public void onWXZone() {
                        StatisticsLogic.getInstance().reportEvent("v2_4_ShareToMoments_Share");
                        shareModel.shareToWXZone(TopicInfoActivity.this, shareTitle, shareContent, shareLogo, shareUrl);
                    }

                    @Override
                    public void onQQFriends() {
                        StatisticsLogic.getInstance().reportEvent("v2_4_ShareToQQ_Share");
                        shareModel.shareToQQFriends(TopicInfoActivity.this, shareTitle, shareContent, "http://cdn.example/xh_share_logo.png", shareUrl);
                    }

                    @Override
                    public void onQQZone() {
                        StatisticsLogic.getInstance().reportEvent("v2_4_ShareToQzone_Share");
                        shareModel.shareToQQZone(TopicInfoActivity.this, shareTitle, shareContent, "http://cdn.example/xh_share_logo.png", shareUrl);
                    }

                    @Override
                    public void onSinaWB() {
                        StatisticsLogic.getInstance().reportEvent("v2_4_ShareToSinaTwitter_Share ");
                        String content;
                        String feedUrlInWB = ShareWBModel.formatUrl(shareUrl);
                        // For an own post, the Weibo text is the share content, then the detail
                        // text, then the formatted URL, then " @" and the handle string. For other
                        // posts it is the from-user text, a comma and the detail text.
                        if (isMyFeed) {
                            content = String.valueOf(new StringBuilder(shareContent).append(getString(R.string.share_check_detail)).append(feedUrlInWB).append(" @")
                                    .append(getString(R.string.share_at_xh)));
                        } else {
                            content = getString(R.string.share_from_xx, topicUserInfo != null ? topicUserInfo.userName : "") + "，"
                                    + getString(R.string.share_check_detail);
                        }
                        shareModel.shareToSinaWB(TopicInfoActivity.this, shareTitle, content, "http://cdn.example/xh_share_logo.png", shareUrl + " @"
                                + getString(R.string.share_at_xh));
                    }

                    // Left empty; the arguments below set SHOW_XH_FRIEND to false for this dialog.
                    @Override
                    public void onXHFriends() {

                    }
                });
                Bundle args = new Bundle();
                args.putBoolean("SHOW_XH_FRIEND", false);
                shareDialog.setArguments(args);
                // shareUrl doubles as the fragment tag.
                shareDialog.show(getSupportFragmentManager(), shareUrl);
            }
        });
        // Tapping the title toggles the menu and swaps the arrow to match.
        findViewById(R.id.rl_topic_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreMenu.isShowing()) {
                    hideMoreMenu();
                } else {
                    moreMenu.showWithAnimation();
                    titleArrow.setImageResource(R.drawable.topic_title_bottom_up);
                }
            }
        });
        loadingAnimator = (LoadingAnimator) findViewById(R.id.loading_animator_mood);
        // On retry, the loading view is shown again and the feed request is repeated; the retry
        // path goes back through onQueryFeedsById.
        loadingAnimator.setViewFactory(new CommonViewFactory(this) {
            @Override
            protected void onRetry() {
                loadingAnimator.showLoading();
                requestFeed();
            }

            @Override
            protected View createContentView(Context parent) {
                // Reads the field at call time, so it returns the VLListView created below only if
                // the content view is requested after that assignment.
                return listView;
            }
        });
        listView = new VLListView(this);
        listView.getListView().setDivider(null);
        listView.getListView().setSelector(R.drawable.common_empty_list_selector);

        // The send button passes the text to sendComment; the int argument is ignored.
        commentInput.setImInputEventListener(new BaseInputFragment.ImInputEventListener() {
            @Override
            public void onClickSendBtn(int i, String text) {
                sendComment(text);
            }

            @Override
            public void onInput() {

            }
        });

        // With prefetched info, the content appears at once holding only the topic row. The feed
        // request still runs, and its reply rebuilds the list.
        loadingAnimator.showLoading();
        if (topicUserInfo != null) {
            listView.addDataItem(getTopicInfoClass(), topicUserInfo);
            updateTitle(topicUserInfo);
            listView.notifyDataChanged(0);
            loadingAnimator.showContent();
        }
        requestFeed();
    }

    /**
     * A type of 1 selects VLTopicInfoType and any other value selects VLVoteInfoType. Needs
     * topicUserInfo to be non-null.
     */
    private Class getTopicInfoClass() {
        return topicUserInfo.type == 1 ? VLTopicInfoType.class : VLVoteInfoType.class;
    }

    private void hideMoreMenu() {
        if (moreMenu != null) {
            moreMenu.hideWithAnimation();
        }
    }

    /**
     * Wraps the single feedId in a list. The reply arrives in onQueryFeedsById or
     * onQueryFeedsByIdFail.
     */
    private void requestFeed() {
        List<Long> feedIds = new ArrayList<Long>();
        feedIds.add(feedId);
        getTopicModel().requestFeedListByFeedIds2(feedIds, false);
    }

    /**
     * Replaces row 0, the topic row, in place and redraws the title. It then broadcasts
     * OnTopicUpdate so other observers see the new counts.
     */
    private void refreshTopicInfo() {
        if (topicUserInfo != null) {
            listView.updateDataItem(getTopicInfoClass(), 0, topicUserInfo);
            updateTitle(topicUserInfo);
            NotificationCenter.INSTANCE.getObserver(Callbacks.OnTopicUpdate.class).onTopicUpdate(topicUserInfo);
        }
    }

    /**
     * The checks run in order: network first, then empty text, then the request. With no reply
     * target, the uid, comment id and floor stay 0 and the name stays null, which makes it a plain
     * comment on the feed.
     */
    private void sendComment(String s) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showNetworkError(this);
        } else {
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showResource(this, R.string.topic_comment_is_not_null);
            } else {
                long targetUid = 0;
                long targetCommentId = 0;
                int targetFloor = 0;
                String targetUserName = null;
                // If the feed info has not loaded yet, the text is dropped and replyTarget is
                // kept.
                if (topicUserInfo != null) {
                    if (replyTarget != null) {
                        targetUid = replyTarget.uid;
                        targetCommentId = replyTarget.commentId;
                        commentInput.setHint(getString(R.string.topic_comment_hint));
                        targetFloor = replyTarget.floor;
                        targetUserName = replyTarget.userName;
                        // replyTarget is cleared and the hint restored before the request is sent,
                        // so a failed send does not keep reply mode.
                        replyTarget = null;
                    }
                    // The result comes back through onPutComment or onPutCommentFail.
                    getTopicModel().commentTopic2(topicUserInfo.feedId, targetUid, s, targetCommentId, targetFloor, targetUserName);
                }
            }
        }
    }

    /**
     * Builds four options from string resources; indexes 0 to 2 report, and index 3 is the cancel
     * entry.
     */
    private void showReportDialog() {
        SelectDialog dialog = new SelectDialog(this);
        List<Object> reportArray = new ArrayList<Object>();
        reportArray.add(R.string.engagement_report_seqing);
        reportArray.add(R.string.engagement_report_baoli);
        reportArray.add(R.string.engagement_report_fandong);
        reportArray.add(R.string.engagement_report_cancel);
        dialog.display(null, reportArray, new VLResHandler() {
            @Override
            protected void onComplete(boolean succ) {
                // data holds the selected index at [1] and its text at [2]
                Object[] data = (Object[]) getData();
                int selectId = (Integer) data[1];
                String reason = (String) data[2];
                // The cancel entry at index 3 matches no case, so choosing it does nothing.
                switch (selectId) {
                    case 0:
                    case 1:
                    case 2:
                        reportUser(reason);
                        break;
                }
            }
        });
    }

    private void reportUser(String reason) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showNetworkError(this);
        } else if (topicUserInfo != null) {
            // Reports the post's author together with the feedId from the intent. super.onComplete
            // lets RefreshNetworkVLResHandler run its own handling before the toast.
            getModel(CommonModel.class).reportUserFromMMD(topicUserInfo.uid, feedId, reason, "", new RefreshNetworkVLResHandler(this, this) {
                @Override
                protected void onComplete(boolean succ) {
                    super.onComplete(succ);
                    if (succ) {
                        ToastUtil.showResource(TopicInfoActivity.this, R.string.engagement_report_success);
                    } else {
                        ToastUtil.showResource(TopicInfoActivity.this, R.string.engagement_report_failure);
                    }
                }
            });
        }
    }

    /**
     * Anonymous sessions go to login; logged-in users get the keyboard for the comment input.
     */
    public void onCommentInputClick() {
        PreLoginModel model = getModel(PreLoginModel.class);
        if (model.getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
            Navigator.INSTANCE.toLogin(TopicInfoActivity.this);
        } else {
            commentInput.showKeyboard();
        }
    }

    @Override
    protected void onDestroy() {
        NotificationCenter.INSTANCE.removeObserver(this);
        super.onDestroy();
    }

    /**
     * Sets the hint from the floor number, so floor 3 gives "回复3#". The hint stays until
     * sendComment resets it.
     */
    public void replyTo(CommentInfo target) {
        replyTarget = target;
        commentInput.setHint(String.format("回复%s#", target.floor));
    }

    /**
     * Only the post owner gets the confirm dialog; for anyone else the call does nothing. position
     * travels through delComment2 and comes back in onDelComment to remove that row.
     */
    public void deleteComment(final CommentInfo comment, final int position) {
        if (isTopicOwner()) {
            MessageBox.showConfirm(this, getString(R.string.topic_delete_comment_title), new VLResHandler() {
                @Override
                protected void onComplete(boolean used) {
                    if (used) {
                        if (!NetworkUtils.isNetworkAvailable(TopicInfoActivity.this)) {
                            ToastUtil.showNetworkError(TopicInfoActivity.this);
                        } else {
                            getTopicModel().delComment2(comment.feedId, comment.commentId, position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns false until the feed info is loaded.
     */
    private boolean isTopicOwner() {
        if (topicUserInfo == null) {
            return false;
        }
        return VLApplication.instance().getModelManager().getModel(PersonModel.class).isMySelf(topicUserInfo.uid);
    }

    public TopicModel getTopicModel() {
        return VLApplication.instance().getModelManager().getModel(TopicModel.class);
    }

    /**
     * The pull flag is passed to the model and returned in onQueryComments.
     */
    private void requestComments(boolean isPullToReresh) {
        if (topicUserInfo != null) {
            getTopicModel().requestCommentList2(topicUserInfo.feedId, isPullToReresh);
        }
    }

    /**
     * Rebuilds the whole list: row 0 is the topic, followed by the comments or a single empty
     * placeholder row. Null data or an unloaded topic leaves the list untouched.
     */
    private void showComments(CommentListData data, boolean isPullToReresh) {
        if (data != null && topicUserInfo != null) {
            listView.clearData();
            listView.addDataItem(getTopicInfoClass(), topicUserInfo);
            updateTitle(topicUserInfo);

            if (!FP.empty(data.commentList)) {
                listView.addDataItems(VLCommentType.class, data.commentList);
            } else {
                listView.addDataItem(VLEmptyCommentType.class, null);
            }

            // The argument passed to notifyDataChanged is chosen by the pull flag: 1 for a pull
            // refresh, 0 otherwise.
            if (isPullToReresh) {
                listView.notifyDataChanged(1);
            } else {
                listView.notifyDataChanged(0);
            }
            // Runs once, and only when there are comments. For example, 8 comments scroll to
            // position 5, while 3 comments scroll to 3 + 1 = 4.
            if (showIme && !FP.empty(data.commentList)) {
                showIme = false;
                listView.notifyDataChanged(0);
                if (data.commentList.size() > 5) {
                    listView.scrollToPosition(5);
                } else {
                    listView.scrollToPosition(data.commentList.size() + 1);
                }
            }
        }
    }

    /**
     * Anonymous authors get the guest color and the anonymous label; other authors get the primary
     * color and then the theme background.
     */
    private void updateTitle(TopicUserInfo userInfo) {
        if (userInfo != null) {
            titleText.setText(userInfo.userName);
            if (userInfo.anonymous()) {
                titleBar.setBackgroundColor(getResources().getColor(R.color.topic_title_guest_bg));
                anonymousTitleText.setVisibility(View.VISIBLE);
            } else {
                titleBar.setBackgroundColor(getResources().getColor(R.color.primary_color));
                anonymousTitleText.setVisibility(View.GONE);
                // Runs after the primary color is set, so the theme background applies last.
                themeModel.setTitleBackground(titleBar);
            }
            shareIcon.setVisibility(View.VISIBLE);
            // The add-friend items are hidden for the user's own post or when the author is
            // already a friend.
            if (isTopicOwner() || getModel(MsgModel.class).isFriend(userInfo.uid)) {
                moreMenu.hideAddFriendItems();
            } else {
                moreMenu.showAddFriendItems();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity only when the input fragment allows it; otherwise the press
        // is swallowed here.
        if (commentInput.isBackAllowed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onFriendAdded(long friendUid) {
        // Closes the page when the anonymous author of this post has just been added as a friend.
        if (topicUserInfo != null && topicUserInfo.anonymous() && topicUserInfo.uid == friendUid) {
            finish();
        }
    }

    @Override
    public void onQueryComments(CommentListData data, boolean isPullToReresh) {
        // Switches to content before the list is rebuilt. The retry view appears only through
        // onQueryCommentsFail.
        loadingAnimator.showContent();
        showComments(data, isPullToReresh);
    }

    @Override
    public void onQueryCommentsFail() {
        // Shows the fail view, whose retry reruns requestFeed. The toast is skipped once the
        // activity is destroyed.
        loadingAnimator.showFail();
        if (!isActivityDestroyed()) {
            ToastUtil.show(this, "获取评论列表失败");
        }
    }

    @Override
    public void onPutComment(PutCommentData commentData) {
        // Copies the counts from the reply, then redraws row 0 and broadcasts them. A null reply
        // still refreshes, clears the input and shows the success toast.
        if (commentData != null) {
            topicUserInfo.commentCount = commentData.commentCount;
            topicUserInfo.likeCount = commentData.likeCount;
        }
        refreshTopicInfo();
        commentInput.clearInput();
        ToastUtil.showResource(this, R.string.topic_comment_success);
    }

    @Override
    public void onPutCommentFail(String message) {
        ToastUtil.show(this, message);

    }

    /**
     * Like results need no change on this page; only failures produce a toast.
     */
    @Override
    public void onLike(LikeData data) {

    }

    @Override
    public void onLikeFail(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onDelFeed() {
        // Finishes the page first, then shows the success toast.
        finish();
        ToastUtil.showResource(this, R.string.topic_delete_success);
    }

    @Override
    public void onDelFeedFail() {
        ToastUtil.showResource(this, R.string.topic_delete_fail);
    }

    @Override
    public void onDelFeedNotExist() {
        finish();
    }

    @Override
    public void onDelComment(int position) {
        // Removes the row at the position that was passed to deleteComment. The comment count is
        // lowered locally instead of being fetched again, so 5 becomes 4.
        if (listView != null) {
            listView.removeDataItem(position);
            listView.notifyDataChanged(2);
            topicUserInfo.commentCount -= 1;
            refreshTopicInfo();
        }
        ToastUtil.showResource(this, R.string.topic_delete_success);
    }

    @Override
    public void onDelCommentFail() {
        ToastUtil.showResource(this, R.string.topic_delete_fail);
    }

    @Override
    public void onQueryFeedsById(FeedListData data) {
        // A null reply is treated as a failure: a toast, then the activity finishes.
        if (data == null) {
            if (!isActivityDestroyed()) {
                ToastUtil.show(this, "获取动态信息失败");
            }
            finish();
        } else {
            List<TopicUserInfo> feedList = data.feedList;
            if (feedList != null && feedList.size() > 0) {
                // The first feed replaces any info passed in the intent. The list itself is
                // redrawn only when the comments arrive in showComments.
                topicUserInfo = feedList.get(0);
                NotificationCenter.INSTANCE.getObserver(Callbacks.OnTopicUpdate.class).onTopicUpdate(topicUserInfo);
                requestComments(false);
            } else {
                // An empty feed list means the post is gone, so a toast is shown and the page
                // finishes.
                if (!isActivityDestroyed()) {
                    ToastUtil.show(this, "动态已删除");
                }
                finish();
            }
        }
    }

    @Override
    public void onQueryFeedsByIdFail() {
        // Same handling as a null reply: toast unless destroyed, then finish.
        if (!isActivityDestroyed()) {
            ToastUtil.show(this, "获取动态信息失败");
        }
        finish();
    }

    @Override
    public void onSendAddFriend(long touid) {
        Toast.makeText(this, R.string.person_add_friend_send_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSendAddFriendFail(Types.TRelationResponseCode code, long touid) {
        // Only the blacklist response code shows a toast; every other failure code is silent.
        if(code == Types.TRelationResponseCode.kRelationRespInHisBlacklist) {
            ToastUtil.show(this, "好友请求失败，您在对方的黑名单中");
        }
    }
}
