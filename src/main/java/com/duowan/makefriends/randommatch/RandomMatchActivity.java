/*
 * Hosts the random-match screen. It splits the page into five view delegates registered with one
 * RandomMatchDelegateManager, and it reacts to match server events that arrive through the
 * callback interfaces it implements. Delegates talk back through a main-looper Handler, and
 * handleMessage routes those messages to the title, bubble, reject and animation-end handlers. A
 * match notice stores the match id, plays the search-to-profile animation and shows the partner.
 * Later engage notices and choice results count only when the model confirms their match id
 * belongs to the current round. They either send the user back to searching, by leaving and
 * re-entering the lobby, or jump to a chat room, with lobby re-entry deferred to onResume.
 */
package com.duowan.makefriends.randommatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.protocol.nano.FtsMatch;
import com.duowan.makefriends.common.utils.AccountPreference;
import com.duowan.makefriends.dialog.DialogHelper;
import com.duowan.makefriends.dialog.DialogInterface;
import com.duowan.makefriends.dialog.RandomMatchDialog;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.main.Callbacks;
import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.randommatch.delegate.RandomMatchBubbleDelegate;
import com.duowan.makefriends.randommatch.delegate.RandomMatchDelegateManager;
import com.duowan.makefriends.randommatch.delegate.RandomMatchGuildLayerDelegate;
import com.duowan.makefriends.randommatch.delegate.RandomMatchSearchDelegate;
import com.duowan.makefriends.randommatch.delegate.RandomMatchTittleDelegate;
import com.duowan.makefriends.randommatch.delegate.RandomMatchUserInfoDelegate;
import com.duowan.makefriends.randommatch.eventargs.MatchEngageChoiceResultInfoEventargs;
import com.duowan.makefriends.randommatch.eventargs.MatchEngageStatusNotifyEventargs;
import com.duowan.makefriends.randommatch.eventargs.MatchStatusNotifyEventargs;
import com.duowan.makefriends.randommatch.eventargs.RandomMatchTimeOutEventargs;
import com.duowan.makefriends.randommatch.model.RandomMatchModel;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.xunhuan.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.zallanex.taskscheduler.TaskScheduler;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

public class RandomMatchActivity extends MakeFriendsActivity implements Handler.Callback, Callbacks.CurrentChannelCallback,
        RelationCallback.FollowCallback, PersonCallBack.OnPersonInfoListener,
        IRandomMatchCallback.OnMatchEngageChoiceResultInfo, IRandomMatchCallback.OnMatchEngageStatusNotify, IRandomMatchCallback.OnMatchStatusNotify,
        IRandomMatchCallback.OnRandomMatchTimeOutEvent, RandomMatchConstants {

    @NonNull
    private RandomMatchDelegateManager delegateManager;

    @NonNull
    private RandomMatchGuildLayerDelegate guildLayerDelegate;

    @NonNull
    private RandomMatchSearchDelegate searchDelegate;

    @NonNull
    private RandomMatchTittleDelegate titleDelegate;

    @NonNull
    private RandomMatchUserInfoDelegate userInfoDelegate;

    @NonNull
    private RandomMatchBubbleDelegate bubbleDelegate;

    private RandomMatchModel model;

    private RandomMatchDialog dialog;

    /**
     * Runs on the main looper with this activity as its callback, so every message posted by the
     * delegates reaches handleMessage on the UI thread; onDestroy drops all pending messages.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * 本地保存的matchId
     */
    private String currentMatchId = "";
    /**
     * Last profile delivered to onPersonInfo; the engage notice reuses its portrait only when its
     * uid equals the room uid of the notice.
     */
    private UserInfo userInfo;

    /**
     * Kept so that a newer show, or onDestroy, can pass the pending task to TaskScheduler.c before
     * it is replaced or the screen closes.
     */
    private GuildLayerTask guildLayerTask;

    /**
     * 是否已跳转到聊天房
     */
    private boolean hasJumpToChatLiveRoom;

    /**
     * Uses a plain intent with no extras, so the screen needs nothing from its caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RandomMatchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.random_match_activity);
        model = getModel(RandomMatchModel.class);

        // The model is marked as not left before it is handed to the delegate manager, together
        // with the handler the delegates use to post UI events.
        model.setIsLeavedRandomMatchModule(false);
        delegateManager = new RandomMatchDelegateManager(handler, model);

        // Only shows a dialog when offline; setup continues anyway, and the activity finishes only
        // after the user confirms.
        checkNetwork();

        initDelegates();

        XunHunStatistics.reportRandomMatch("1001");
    }

    /**
     * 初始化各个代理。
     */
    private void initDelegates() {
        // Each delegate is built with the activity, attached to its own FrameLayout from the
        // layout, and then registered so that the manager can pass on resume, destroy, back-press
        // and activity-result calls.
        guildLayerDelegate = new RandomMatchGuildLayerDelegate(this);
        searchDelegate = new RandomMatchSearchDelegate(this);
        titleDelegate = new RandomMatchTittleDelegate(this);
        userInfoDelegate = new RandomMatchUserInfoDelegate(this);
        bubbleDelegate = new RandomMatchBubbleDelegate(this);

        titleDelegate.attachView((FrameLayout) findViewById(R.id.random_match_title_layout));
        searchDelegate.attachView((FrameLayout) findViewById(R.id.random_match_search_layout));
        userInfoDelegate.attachView((FrameLayout) findViewById(R.id.random_match_user_info_layout));
        guildLayerDelegate.attachView((FrameLayout) findViewById(R.id.random_match_cover_layer_layout));
        bubbleDelegate.attachView((FrameLayout) findViewById(R.id.random_match_bubble_layout));

        delegateManager.addDelegate(guildLayerDelegate);
        delegateManager.addDelegate(searchDelegate);
        delegateManager.addDelegate(titleDelegate);
        delegateManager.addDelegate(userInfoDelegate);
        delegateManager.addDelegate(bubbleDelegate);
    }

    @Override
    public void onBackPressed() {
        // Delegates get the first chance; false means none consumed the press, so back then
        // behaves exactly like the left title button, including the confirm dialog while a profile
        // is showing.
        if (!delegateManager.dispatchBackPressed()) {
            handleTitleAreaLeftClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SLog.info("RandomMatchActivity", "onResume");
        SLog.info("RandomMatchActivity", "onResume mHasJumpToChatLiveRoom: " + hasJumpToChatLiveRoom);

        if (delegateManager != null) {
            delegateManager.resumeAll();
        }

        // Set only by jumpToChatRoom; clearing it right after re-entering keeps later resumes from
        // entering the lobby again and lets handleTimeOut act again.
        if (hasJumpToChatLiveRoom) {
            // 如果是跳转到聊天室，且从聊天室回来，就重新enterLobby
            searchDelegate.enterLobby();
            hasJumpToChatLiveRoom = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 去所有的代理中进行销毁。
        if (delegateManager != null) {
            delegateManager.destroyAll();
        }

        // The lobby is left after the delegates are destroyed, and the model is then flagged as
        // left.
        searchDelegate.leaveLobby();

        model.setIsLeavedRandomMatchModule(true);
        // Dropping every queued message keeps a late delegate event from reaching the handlers
        // after teardown.
        handler.removeCallbacksAndMessages(null);
        clearCurrentMatchId();
        if (guildLayerTask != null) {
            TaskScheduler.c(guildLayerTask);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1 and 2 go to the left and right title handlers, 15 to rejection, 12 to the bubble
        // text and 14 to the end of the search animation; any other code is ignored. Returning
        // false lets the Handler's own handleMessage run, which does nothing for a plain Handler.
        switch (msg.what) {
            case 1:
                handleTitleAreaLeftClick();
                break;
            case 2:
                handleTitleAreaRightClick();
                break;
            case 15:
                handleRejectMatching();
                break;
            case 12:
                updateBubbleDelegateTipContent(msg);
                break;

            case 14:
                handleSearchViewAnimEnd();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 当搜索动画结束时所进行的操作。
     */
    private void handleSearchViewAnimEnd() {
        SLog.info("RandomMatchActivity", "handleSearchViewAnimEndEvent");
        // The bubble is hidden even after destruction; the profile is revealed and the right title
        // button hidden only while the activity is alive.
        bubbleDelegate.hide();
        if (!isActivityDestroyed() && userInfoDelegate != null) {
            titleDelegate.setRightVisible(false);
            userInfoDelegate.show();
        }
    }

    /**
     * 更新气泡中的提示文字。
     *
     * @param msg 消息。
     */
    private void updateBubbleDelegateTipContent(Message msg) {
        SLog.info("RandomMatchActivity", "updateBubbleDelegateTipContent");
        // msg.obj must be a String or null, since any other type throws ClassCastException here.
        String content = (String) msg.obj;
        bubbleDelegate.setContent(content);
        bubbleDelegate.show();
    }

    /**
     * 拒绝匹配时的处理。
     */
    private void handleRejectMatching() {
        SLog.info("RandomMatchActivity", "handleRejectMatchingEvent");
        // Only restores the right button and the search view; unlike the server-driven resets it
        // neither hides the profile delegate nor touches the lobby.
        titleDelegate.setRightVisible(true);

        searchDelegate.show();
    }

    /**
     * 获取搜索动画所在的view的位置。
     *
     * @return int[]数组。
     */
    private int[] getSearchViewLocation() {
        // Falls back to (0, 0) when the search view is missing.
        View view = searchDelegate.getSvgaView();
        int[] location = new int[2];
        if (view != null) {
            view.getLocationInWindow(location);
            // 取view的垂直中心，再减去顶部边距和20像素的偏移。
            location[1] += view.getHeight() / 2 - searchDelegate.getTopMargin() - 20;
        }
        return location;
    }

    /**
     * 获取做动画产生的view最终停止的地方。
     *
     * @return int[]数组
     */
    private int[] getAnimStartLocation() {
        // Returns (0, 0) when there is no placeholder, which makes the animation head to the
        // window origin.
        View view = searchDelegate.getPlaceHolderView();
        int[] location = new int[2];
        if (view != null) {
            view.getLocationInWindow(location);
        }
        return location;
    }

    /**
     * 开始匹配动画。
     */
    private void startMatchAnimation() {
        // The SVGA is cleared before measuring. Both points are window coordinates, so the
        // animation manager moves the view by their difference over 500 ms.
        searchDelegate.clearSearchSvga();
        SVGAImageView view = searchDelegate.getSvgaView();
        int[] startLocation = getSearchViewLocation();
        int[] endLocation = getAnimStartLocation();

        RandomMatchAnimationConfig config = new RandomMatchAnimationConfig.Build()
                .setEndLocation(endLocation)
                .setStartLocation(startLocation)
                .setDuration(500)
                .setView(view)
                .build();

        searchDelegate.startSearchAnim(config);
    }

    /**
     * 点击标题右侧按钮时的处理。
     */
    private void handleTitleAreaRightClick() {
        SLog.info("RandomMatchActivity", "handleTitleAreaRightClickEvent");
        // Leaves the lobby and forgets the match id, in addition to opening the search delegate's
        // page.
        bubbleDelegate.hide();
        searchDelegate.clearSearchSvga();
        searchDelegate.openPage();
        searchDelegate.leaveLobby();
        clearCurrentMatchId();
        XunHunStatistics.reportRandomMatch("1007");
    }

    public void dismissDialog() {
        // Only a dialog that is still showing is dismissed and dropped; a dialog already closed
        // keeps its reference until handleTitleAreaLeftClick replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }

    /**
     * title 左侧的handle，如果用户信息界面可见，就弹窗确认，否则直接返回。
     */
    private void handleTitleAreaLeftClick() {
        SLog.info("RandomMatchActivity", "handleTitleAreaLeftClickEvent");
        if (userInfoDelegate.isShowing()) {
            // Any earlier dialog is dismissed first, so at most one confirm dialog is held.
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
                dialog = null;
            }
            dialog = DialogHelper.showRandomMatchDialog(this, true,
                    getResources().getString(R.string.random_match_dialog_content_1),
                    getResources().getString(R.string.random_match_dialog_confirm),
                    getResources().getString(R.string.random_match_dialog_cancel),
                    getResources().getColor(R.color.random_match_dialog_black),
                    getResources().getColor(R.color.random_match_dialog_gray),
                    getResources().getColor(R.color.random_match_dialog_black),
                    new DialogInterface.ConfirmDialogListener() {
                        @Override
                        public void onPositiveButtonClicked(int which) {
                            // Reports the exit with 100 before finishing; the destroyed check
                            // covers a tap that arrives after teardown.
                            userInfoDelegate.reportExit(100);
                            if (!isActivityDestroyed()) {
                                RandomMatchActivity.this.finish();
                            }
                        }

                        @Override
                        public void onNegativeButtonClicked(int which) {
                        }
                    });

            XunHunStatistics.reportRandomMatch("1030");
        } else {
            // With no profile showing, the screen closes at once without asking.
            XunHunStatistics.reportRandomMatch("1032");
            if (!isActivityDestroyed()) {
                RandomMatchActivity.this.finish();
            }
        }
    }

    /**
     * 检查网络，如果没有网络，就退出页面。
     */
    private void checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            // Passes a null negative text and a color of 0, giving a single-button dialog.
            DialogHelper.showRandomMatchDialog(this, true,
                    getResources().getString(R.string.common_network_error),
                    getResources().getString(R.string.random_match_dialog_yes),
                    null,
                    getResources().getColor(R.color.random_match_dialog_black),
                    0,
                    getResources().getColor(R.color.random_match_dialog_content_gray),
                    new DialogInterface.ConfirmDialogListener() {
                        @Override
                        public void onPositiveButtonClicked(int which) {
                            if (!isFinishing()) {
                                finish();
                            }
                        }

                        @Override
                        public void onNegativeButtonClicked(int which) {
                        }
                    });
        }
    }

    @Override
    public void onMatchEngageStatusNotifyEvent(MatchEngageStatusNotifyEventargs eventargs) {
        handleMatchEngageStatusNotify(eventargs);
    }

    /**
     * 处理配对状态的通知。
     */
    private void handleMatchEngageStatusNotify(MatchEngageStatusNotifyEventargs eventargs) {
        SLog.info("RandomMatchActivity", "onReceiveMatchEngageStatusNotify");
        FtsMatch.PMatchEngageNotify notify = eventargs.notify;
        // A null notify is ignored entirely.
        if (notify != null) {
            String matchId = notify.getMatchId();
            int status = notify.getStatus();
            String portrait = "";
            // When this user owns the room, the portrait comes from the personal hub's copy of the
            // own profile; otherwise it comes from the cached partner profile only if the uid
            // matches, and else stays empty.
            if (notify.getRoomUid() == NativeMapModel.myUid()) {
                UserInfo sysInfo = Transfer.getHub(IPersonal.class).getUserInfo(notify.getRoomUid());
                portrait = sysInfo != null ? sysInfo.portrait : "";
            } else {
                if (userInfo != null && userInfo.uid == notify.getRoomUid()) {
                    portrait = userInfo.portrait;
                }
            }
            SLog.debug("RandomMatchActivity", "info.getRoomUid:%d,portrait:%s", notify.getRoomUid(), portrait);

            SLog.info("RandomMatchActivity", "onReceiveMatchEngageStatusNotify status: " + status);
            SLog.info("RandomMatchActivity", "onReceiveMatchEngageStatusNotify matchId: " + matchId);

            // matchId相同时才为有效数据。
            if (model.isTheSameMatchRound(matchId)) {
                if (100 == status) {
                    handleBeenAbortedNotify();
                } else if (101 == status) {
                    handleBeenRefusedNotify();
                } else if (102 == status) {
                    handleAcceptedNotify();
                } else if (103 == status) {
                    handleBeenTogetherNotify(notify.roomId, portrait);
                }
            }
        }
    }

    /**
     * 接收配对选择的返回信息。
     */
    @Override
    public void onMatchEngageChoiceResultInfoEvent(MatchEngageChoiceResultInfoEventargs eventargs) {
        handleMatchEngageChoiceResult(eventargs);
    }

    /**
     * 处理服务器返回的配对选择结果。
     *
     * @param eventargs 返回的配对选择结果
     */
    public void handleMatchEngageChoiceResult(MatchEngageChoiceResultInfoEventargs eventargs) {
        SLog.info("RandomMatchActivity", "onReceiveMatchEngageChoiceInfoRes");
        FtsMatch.PMatchProposeRes response = eventargs.response;

        if (response != null) {
            String matchId = response.getMatchId();
            int status = response.getStatus();

            SLog.info("RandomMatchActivity", "onReceiveMatchEngageChoiceInfoRes status: " + status);
            SLog.info("RandomMatchActivity", "onReceiveMatchEngageStatusNotify matchId: " + matchId);
            // matchId相同时才为有效数据。
            if (model.isTheSameMatchRound(matchId) && isActivityActive()) {
                if (100 == status) {
                    handleAbortEventResponse(response);
                } else if (101 == status) {
                    handleRefuseEventResponse(response);
                } else if (102 == status) {
                    handleLikeEventResponse(response);
                }
            }
        }

    }

    /**
     * 服务器通知匹配成功。
     */
    @Override
    public void onMatchStatusNotifyEventargs(MatchStatusNotifyEventargs eventargs) {
        handleMatchStatusNotify(eventargs);
    }

    /**
     * 处理服务器的匹配成功通知。
     *
     * @param eventargs 匹配状态通知
     */
    public void handleMatchStatusNotify(MatchStatusNotifyEventargs eventargs) {
        SLog.info("RandomMatchActivity", "onReceiveMatchStatusNotify");
        FtsMatch.PMatchStatusNotify notify = eventargs.notify;
        if (notify != null) {

            // No round check happens here, unlike the engage handlers; each notice simply replaces
            // the stored id.
            currentMatchId = notify.getMatchId();
            SLog.info("RandomMatchActivity", "onReceiveMatchStatusNotify mCurrentMatchId: " + currentMatchId);
            // 服务器通知匹配成功，开始显示匹配动画和对方资料。
            startMatchAnimation();
            userInfoDelegate.setMatchStatus(notify);
            userInfoDelegate.requestPersonInfo();
            titleDelegate.setRightVisible(false);

            // Runs on every match notice, but the guide layer appears only once per account.
            showGuildLayerIfFirstTime();

            XunHunStatistics.reportRandomMatch("1023");
        }
    }


    @Override
    public void onRandomMatchTimeOutEvent(RandomMatchTimeOutEventargs eventargs) {
        handleMatchTimeOutNotify(eventargs);
    }

    /**
     * 超时通知的处理。
     */
    private void handleMatchTimeOutNotify(RandomMatchTimeOutEventargs eventargs) {
        SLog.info("RandomMatchActivity", "onReceiveMatchStatusTimeOutNotify");
        handleTimeOut();
    }

    /**
     * 服务器返回放弃的结果。
     *
     * @param response 服务器的返回
     */
    private void handleAbortEventResponse(FtsMatch.PMatchProposeRes response) {
        // Only logs; the screen stays as it is.
        SLog.info("RandomMatchActivity", "onHandleAbortEventResponse");
    }

    /**
     * 服务器返回拒绝的结果，回到搜索界面并重新进入大厅。
     *
     * @param response 服务器的返回
     */
    private void handleRefuseEventResponse(FtsMatch.PMatchProposeRes response) {
        SLog.info("RandomMatchActivity", "onHandleRefuseEventResponse");
        // Resets to searching; the lobby is left and then entered again, in that order, so the
        // user is queued for a new round.
        if (userInfoDelegate.isShowing()) {
            userInfoDelegate.hide();
        }
        titleDelegate.setRightVisible(true);

        searchDelegate.clearSearchSvga();
        searchDelegate.show();
        searchDelegate.leaveLobby();
        searchDelegate.enterLobby();
    }

    /**
     * 服务器返回喜欢的结果。
     *
     * @param response 服务器的返回
     */
    private void handleLikeEventResponse(FtsMatch.PMatchProposeRes response) {
        SLog.info("RandomMatchActivity", "onHandleLikeEventResponse");
        // The profile delegate alone reacts to a like result.
        userInfoDelegate.onLikeResponse(response);
    }

    /**
     * 被对方放弃的通知，回到搜索界面并重新进入大厅。
     */
    private void handleBeenAbortedNotify() {
        SLog.info("RandomMatchActivity", "onHandleBeenAbortedNotifyEventResponse");
        if (userInfoDelegate.isShowing()) {
            userInfoDelegate.hide();
        }
        titleDelegate.setRightVisible(true);

        searchDelegate.clearSearchSvga();
        searchDelegate.show();
        searchDelegate.leaveLobby();
        searchDelegate.enterLobby();
    }

    /**
     * 双方配对成功的通知，跳转到聊天房。
     */
    private void handleBeenTogetherNotify(FtsCommon.RoomId roomId, String portrait) {
        SLog.info("RandomMatchActivity", "onHandleBeenTogetherNotifyEventResponse");
        // Jumping first sets hasJumpToChatLiveRoom, so the lobby is only left here and is
        // re-entered by onResume on return. The flag also turns a later timeout into a no-op.
        jumpToChatRoom(roomId, portrait);

        if (userInfoDelegate.isShowing()) {
            userInfoDelegate.hide();
        }

        titleDelegate.setRightVisible(true);
        searchDelegate.clearSearchSvga();
        searchDelegate.show();
        searchDelegate.leaveLobby();

        // Closes any exit confirm dialog, since the screen is being left for the room.
        dismissDialog();
    }

    /**
     * 被对方接受的通知。
     */
    private void handleAcceptedNotify() {
        SLog.info("RandomMatchActivity", "onHandleAcceptedNotifyEventResponse");
        // The search SVGA is cleared, and the profile delegate shows that the partner liked back.
        searchDelegate.clearSearchSvga();
        userInfoDelegate.onBeenLiked();
    }

    /**
     * 被对方拒绝的通知，回到搜索界面并重新进入大厅。
     */
    private void handleBeenRefusedNotify() {
        SLog.info("RandomMatchActivity", "onHandleBeenRefusedNotifyEventResponse");
        if (userInfoDelegate.isShowing()) {
            userInfoDelegate.hide();
        }

        titleDelegate.setRightVisible(true);
        searchDelegate.clearSearchSvga();
        searchDelegate.show();
        searchDelegate.leaveLobby();
        searchDelegate.enterLobby();
    }

    /**
     * 跳转到聊天房，回来后在onResume中重新进入大厅。
     */
    private void jumpToChatRoom(FtsCommon.RoomId roomId, String portrait) {
        // The flag must be set before navigating, because onResume and handleTimeOut read it.
        hasJumpToChatLiveRoom = true;
        Navigator.INSTANCE.navigateToRoom(this, roomId.getSid(), roomId.getSsid(), portrait);
    }

    private void clearCurrentMatchId() {
        currentMatchId = "";
    }

    private void showGuildLayerIfFirstTime() {
        // The preference is obtained per uid. The flag is stored as soon as the layer shows, so
        // later matches for that account skip it. Any earlier task goes to TaskScheduler.c, and a
        // fresh GuildLayerTask is passed with 3 * 1000 to TaskScheduler.a.
        AccountPreference preference = AccountPreference.Companion.obtain(this, NativeMapModel.myUid());
        boolean hasShowGuildLayer = preference.getBoolean("random_match_guild_layer_switch", false);
        if (!hasShowGuildLayer) {
            guildLayerDelegate.show();
            preference.putBoolean("random_match_guild_layer_switch", true);
            if (guildLayerTask != null) {
                TaskScheduler.c(guildLayerTask);
            }
            guildLayerTask = new GuildLayerTask();
            TaskScheduler.a(guildLayerTask, 3 * 1000);
        }
    }

    @Override
    public void onCancelFollow(long uid, boolean result, int reqSource) {
        SLog.info("RandomMatchActivity", "onCancelFollow");
        // Follow changes are only forwarded to the profile delegate.
        userInfoDelegate.onUnfollowChanged(uid, result);
    }

    @Override
    public void onFollow(long uid, boolean result, int reqSource) {
        SLog.info("RandomMatchActivity", "onFollow");
        userInfoDelegate.onFollowChanged(uid, result);
    }

    @Override
    public void onPersonInfo(Types.TResponseCode responseCode, UserInfo userInfo) {
        SLog.info("RandomMatchActivity", "onPersonInfo");
        // userInfo is cached only when the profile delegate exists; the search delegate receives
        // the same result on its own.
        if (userInfoDelegate != null) {
            this.userInfo = userInfo;
            userInfoDelegate.onPersonInfoResult(responseCode, userInfo);
        }
        if (searchDelegate!=null){
            searchDelegate.handlePersonInfo(responseCode,userInfo);
        }
    }

    @Override
    public void onJoinChannelSuccess() {
        SLog.info("RandomMatchActivity", "onJoinChannelSuccess");

        // Joining a channel releases the model and clears the search SVGA but leaves the
        // delegates' views as they are.
        model.onRelease();
        searchDelegate.clearSearchSvga();
    }

    @Override
    public void onQuitChannel() {
        SLog.info("RandomMatchActivity", "onQuitChannel");
    }

    @Override
    public void onOnlineCountUpdate(int i) {
    }


    /**
     * 超时后，若未跳转到聊天房，回到搜索界面并重新进入大厅。
     */
    private void handleTimeOut() {
        SLog.info("RandomMatchActivity", "handleTimeOutEvent mHasJumpToChatLiveRoom: " + hasJumpToChatLiveRoom);
        // Once a chat-room jump is in progress the timeout is ignored. Otherwise the dialog,
        // profile and match id are cleared, the timeout reason is set to -1, and the screen
        // returns to searching with a leave and re-enter.
        if (hasJumpToChatLiveRoom) return;
        dismissDialog();
        if (userInfoDelegate.isShowing()) {
            userInfoDelegate.hide();
        }
        clearCurrentMatchId();
        userInfoDelegate.setTimeOutReason(-1);
        titleDelegate.setRightVisible(true);

        searchDelegate.clearSearchSvga();
        searchDelegate.show();
        searchDelegate.leaveLobby();
        searchDelegate.enterLobby();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SLog.info("RandomMatchActivity", "onActivityResult");
        if (delegateManager != null) {
            // Results go only to the delegates, without calling the superclass.
            delegateManager.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hides the guide layer only if the activity is alive and the layer is still visible, so a
     * layer the user already closed is left alone.
     */
    class GuildLayerTask implements Runnable {

        @Override
        public void run() {
            if (!isActivityDestroyed() && guildLayerDelegate.isVisible()) {
                guildLayerDelegate.hide();
            }
        }
    }
}
