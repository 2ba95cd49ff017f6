/*
 * Runs a one-to-one chat screen with the user whose uid arrives in the "uid" extra. onCreate
 * registers the activity with NotificationCenter, builds the views and calls loadChat. loadChat
 * reads the intent extras, sets the banner, title and input functions, and calls loadMessages.
 * MsgModel answers through onChatMessageBack, which renders history via showHistoryMessages,
 * addMessages and addMessageItem. Live arrivals, sends, status changes and friend events come back
 * through the callback methods and share chatUid, fakeType, source, loadedCount and the dedup set
 * shownMsgIds.
 */
package com.duowan.makefriends.msg;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.CustomMenu;
import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.ResizableRelativeLayout;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.VLListHeaderCommon;
import com.duowan.makefriends.common.input.AlbumFunction;
import com.duowan.makefriends.common.input.BaseInputFragment;
import com.duowan.makefriends.common.input.CommonInputFragment;
import com.duowan.makefriends.common.input.ImageFunction;
import com.duowan.makefriends.common.input.TakePhotoFunction;
import com.duowan.makefriends.common.input.TrueMessageFunction;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.common.provider.xunhuan.callback.INoblePrivilegeTagView;
import com.duowan.makefriends.dialog.DialogHelper;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.ui.widget.PersonCircleImageView;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.framework.viewmodel.BaseViewModel;
import com.duowan.makefriends.framework.viewmodel.ModelProvider;
import com.duowan.makefriends.msg.adapter.VLChatMsgReceiveListViewType;
import com.duowan.makefriends.msg.adapter.VLChatMsgSendListViewType;
import com.duowan.makefriends.msg.adapter.VLChatMsgSysNoticeType;
import com.duowan.makefriends.msg.adapter.VLChatMsgSysSuggestionType;
import com.duowan.makefriends.msg.adapter.VLPurchaseMsgReceiveListViewType;
import com.duowan.makefriends.msg.adapter.VLPurchaseMsgSendListViewType;
import com.duowan.makefriends.msg.adapter.VLRoomInvitMsgReceiveListViewType;
import com.duowan.makefriends.msg.adapter.VLRoomInvitMsgSendListViewType;
import com.duowan.makefriends.msg.bean.ChatMessages;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.bean.Message;
import com.duowan.makefriends.msg.bean.TipMessage;
import com.duowan.makefriends.msg.bean.TrueWordMessage;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.msg.notification.MsgCallbacks;
import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.msg.richtext.ImageResolver;
import com.duowan.makefriends.msg.widget.MsgReportWithPicDialog;
import com.duowan.makefriends.msg.widget.MsgTopFragment;
import com.duowan.makefriends.noble.viewmodel.NoblePrivilegeViewModel;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nativemap.java.Types;

import org.jetbrains.annotations.NotNull;

/**
 * Each callback interface listed here is served by a method below. NotificationCenter can only
 * reach them between addObserver in onCreate and removeObserver in onDestroy.
 */
public class MsgChatActivity extends MakeFriendsActivity
        implements ImageFunction.ImageFunctionListener,
        TrueMessageFunction.TrueMessageFunctionListener, IPersonalCallBack.GetBaseUserInfo,
        INoblePrivilegeTagView,
        MsgTopFragmentHandler, MsgCallbacks.ChatImMsgArrivedCallback,
        MsgCallbacks.ImDraftCallback, MsgCallbacks.ImMessageChanged,
        MsgCallbacks.ImMessageQueryCallBack, MsgCallbacks.ImMessageStatusCallback,
        MsgCallbacks.MessageBlack,
        MsgCallbacks.SendImageCallBack, MsgCallbacks.SendMessageCallback,
        MsgCallbacks.SendTrueWordMessage, MsgCallbacks.WebActivityFinishNotification,
        RelationCallback.FriendAddedCallback, RelationCallback.RemoveFriendCallback, ImageResolver.ImageLoadListener {

    private MsgModel msgModel;
    private VLListView listView;
    private CommonInputFragment inputFragment;
    private MsgTopFragment topFragment;

    /**
     * Holds contents of sent and arrived messages, which for images is the url. onImageLoaded
     * refreshes the list only for a url in this set and then removes it, so each recorded url
     * triggers at most one refresh.
     */
    private Set<String> sentContents = new HashSet<>();

    /**
     * Count of messages in the current window. onChatMessageBack sets it from the history size,
     * and each arrival or send adds one. loadMessages requests this count plus 30.
     */
    private int loadedCount;

    /**
     * Zero means no chat: loadChat finishes the activity on 0, and onPause sets the model's chat
     * uid back to 0.
     */
    private long chatUid;
    //用户发送消息的来源
    private int source;
    /**
     * Filled from extras only when source is 12. It is passed unchanged, possibly null, to
     * sendMessageTo and sendImageMessageTo.
     */
    private ChatMessages.RoomInfo roomInfo;
    /**
     * Filled from extras when source is 11, or adopted from a trailing bottle message in
     * onChatMessageBack. onFriendAdded clears it for peer-anonymous chats.
     */
    private ChatMessages.FeedInfo feedInfo;
    private LoadingTipBox loadingTipBox;
    /**
     * Set by the pull-down header. showHistoryMessages then renders with strategy 0 instead of 1.
     */
    private boolean isPullRefresh;

    private ImageView loadingImage;
    private RelativeLayout chatContainer;
    private View firstChatTipView;
    private View bannerView;

    /**
     * Reset on every history render. addMessageItem uses it to force the time label onto only the
     * first qualifying message of that render.
     */
    private boolean timeShown;

    /**
     * Conversation anonymity mode. It is forced to BOTH_REAL_NAME whenever the peer is a friend,
     * and otherwise comes from the "fake" extra.
     */
    private int fakeType;

    private VLListHeaderCommon listHeader;
    private MsgReportWithPicDialog reportDialog;

    /**
     * Ids of messages already added since the last full history render. addMessageItem and
     * onChatImMsgArrived skip any id found here.
     */
    private Set<Long> shownMsgIds = new HashSet<>();
    /**
     * Created lazily by getViewModel on first access.
     */
    private NoblePrivilegeViewModel noblePrivilegeViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anonymous users are sent to login and the activity is finished. The join status is set
        // to 1 only when getClass().getName() equals the given string.
        if (getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
            if (StringUtils.isEqual(getClass().getName(), "RoomChatActivity")) {
                getModel(PreLoginModel.class).setJoinStatus(1);
            }
            Navigator.INSTANCE.toLogin(MsgChatActivity.this);
            finish();
        }
        // Must be assigned before initViews, which calls msgModel.checkImUtlTokenDisable, and
        // before loadChat.
        msgModel = getModel(MsgModel.class);
        setContentView(R.layout.activity_msg_chat);
        // Registration lets the model's notifications reach the callback methods below. It is
        // undone in onDestroy.
        NotificationCenter.INSTANCE.addObserver(this);
        initViews();
        loadChat();
    }

    private void initRoomInfo() {
        roomInfo = new ChatMessages.RoomInfo();
        // Missing long extras default to 0 and missing strings to null.
        roomInfo.sid = getIntent().getLongExtra("roomSid", 0);
        roomInfo.subSid = getIntent().getLongExtra("roomSsid", 0);
        roomInfo.owner = getIntent().getLongExtra("roomOwner", 0);
        roomInfo.roomName = getIntent().getStringExtra("roomName");
        roomInfo.icon = getIntent().getStringExtra("icon");
    }

    private void initFeedInfo() {
        // Same defaults as initRoomInfo: feedId 0, and content and icon null when absent.
        feedInfo = new ChatMessages.FeedInfo();
        feedInfo.feedId = getIntent().getLongExtra("feedId", 0);
        feedInfo.content = getIntent().getStringExtra("feed");
        feedInfo.icon = getIntent().getStringExtra("icon");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before loadChat, because loadChat reads every value from
        // getIntent().
        setIntent(intent);
        loadChat();
        if (intent.getBooleanExtra("fromNotification", false)) {
            StatisticsLogic.getInstance().reportEvent("v2_EnterPush_Message");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the open chat with the model, since onPause cleared it to 0. The draft
        // query answers asynchronously through onImDraft.
        msgModel.setChatUid(chatUid);
        msgModel.queryDraft(chatUid, fakeType);
        msgModel.markMessageRead(chatUid, fakeType);

        List<ImMessage> lastlist;
        lastlist = listView.getAllDatas();
        if (!FP.isEmpty(lastlist)) {
            // Every TrueWordMessage currently listed has its time refreshed in the model on each
            // resume.
            for (ImMessage msg : lastlist) {
                if (msg instanceof TrueWordMessage) {
                    msgModel.updateTrueWordTime((TrueWordMessage) msg);
                }
            }
        }
    }

    private void initViews() {

        loadingImage = (ImageView) findViewById(R.id.iv_chat_loading);
        // The loading spinner is hidden after 5000 ms even if history never arrives.
        // onChatMessageBack hides it sooner when the reply comes first.
        Animation am = AnimationUtils.loadAnimation(getBaseContext(), R.anim.msg_vllist_loading);
        loadingImage.startAnimation(am);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingImage.clearAnimation();
                loadingImage.setVisibility(View.GONE);
            }
        }, 5000);

        inputFragment = (CommonInputFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_input);
        inputFragment.setInputType(0);
        inputFragment.setDismissView(findViewById(R.id.view_msg_chat_dismiss));
        boolean showKeyboard = getIntent().getBooleanExtra("showkeyBoard", false);
        inputFragment.setShowKeyboard(showKeyboard);
        ResizableRelativeLayout root = (ResizableRelativeLayout) findViewById(R.id.rl_root);
        // The root layout forwards its size changes to the input fragment.
        root.setSizeChangedListener(inputFragment);
        setupInputListener();

        listView = (VLListView) findViewById(R.id.lv_chat);
        listView.getListView().setDivider(null);

        // Six row types are registered here. addMessageItem chooses the type per message from
        // getListViewType or an explicit notice or suggestion class.
        listView.registerListViewType(VLChatMsgReceiveListViewType.class);
        listView.registerListViewType(VLChatMsgSendListViewType.class);
        listView.registerListViewType(VLRoomInvitMsgReceiveListViewType.class);
        listView.registerListViewType(VLRoomInvitMsgSendListViewType.class);
        listView.registerListViewType(VLPurchaseMsgReceiveListViewType.class);
        listView.registerListViewType(VLPurchaseMsgSendListViewType.class);

        listHeader = new VLListHeaderCommon(1);
        // Pulling down widens the query window, because loadMessages asks for loadedCount + 30.
        // The flag makes the redraw use strategy 0.
        listHeader.setPullDownRefreshListener(new VLListHeaderCommon.PullDownRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                isPullRefresh = true;
                loadMessages();
            }
        });

        // Any scroll reported by the header closes the input panel.
        listHeader.setAddScrollEvent(new VLListView.VLListHeader.AddScrollEvent() {
            @Override
            public void onListViewScroll() {
                inputFragment.hideInputPanel();
            }
        });
        listView.setListHeader(listHeader);
        // With TRANSCRIPT_MODE_NORMAL, Android auto-scrolls to new rows only when the last row is
        // already visible.
        listView.getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.getListView().setSelector(R.color.transparent);

        topFragment = (MsgTopFragment) getSupportFragmentManager().findFragmentById(R.id.msgTopFragment);
        topFragment.setRightMenuClickListener(new MsgTopFragment.RightMenuClickListener() {
            @Override
            public void onRightMenuClick() {
                showRightMenu();
            }
        });

        chatContainer = (RelativeLayout) findViewById(R.id.rl_chat_container);
        bannerView = findViewById(R.id.rl_chat_banner);
        firstChatTipView = findViewById(R.id.ll_first_chat_tip);

        msgModel.checkImUtlTokenDisable();
    }

    private void loadChat() {
        // A missing or zero uid ends the activity before any other extra is read.
        chatUid = getIntent().getLongExtra("uid", 0);
        if (0 == chatUid) {
            finish();
            return;
        }
        source = getIntent().getIntExtra("from", 0);
        // Source 11 loads feed details from extras and source 12 loads room details. Other values
        // leave both fields as they were.
        if (source == 11) {
            initFeedInfo();
        } else if (source == 12) {
            initRoomInfo();
        }
        // Friends always chat under real names. For other peers the "fake" extra decides,
        // defaulting to BOTH_REAL_NAME.
        if (msgModel.isFriend(chatUid)) {
            fakeType = Message.FakeType.BOTH_REAL_NAME;
        } else {
            fakeType = getIntent().getIntExtra("fake", Message.FakeType.BOTH_REAL_NAME);
        }
        // The banner block runs only for feed or room sources. Feed shows the banner only when its
        // content is non-empty; room always shows it.
        if ((source == 11 && feedInfo != null)
                || (source == 12 && roomInfo != null)) {
            if (source == 11 && !FP.isEmptyText(feedInfo.content)) {
                bannerView.setVisibility(View.VISIBLE);
                Images.with(MsgChatActivity.this)
                        .loadPortrait(feedInfo.icon)
                        .placeholder(com.duowan.makefriends.R.drawable.fw_default_icon)
                        .into((ImageView) findViewById(R.id.iv_chat_banner_icon));
                ((TextView) findViewById(R.id.tv_chat_banner_content)).setText(feedInfo.content);
            } else if (source == 12) {
                bannerView.setVisibility(View.VISIBLE);
                // The peer name and portrait both come from the room owner's uid, not from
                // chatUid.
                String peerName = getModel(CommonModel.class).getUserNameById(roomInfo.owner);

                UserInfo userInfo = VLApplication.instance().getModelManager().getModel(CommonModel.class).getBaseUserInfo(roomInfo.owner);
                PersonCircleImageView icon = (PersonCircleImageView) findViewById(R.id.iv_chat_banner_icon);
                if (userInfo != null) {
                    Images.with(MsgChatActivity.this).loadPortrait(userInfo.portrait)
                            .placeholder(R.drawable.default_portrait)
                            .error(R.drawable.default_portrait)
                            .into(icon);
                } else {
                    icon.setImageResource(R.drawable.default_portrait);
                }

                // Long names are cut. For example, a 10-character name becomes its first 5
                // characters inside the short_name format, while names of 7 characters or fewer
                // are kept whole.
                if (FP.isEmptyText(peerName)) {
                    peerName = getString(R.string.unkown_user);
                } else if (peerName.length() > 7) {
                    peerName = getString(R.string.short_name, peerName.substring(0, 5));
                }
                ((TextView) findViewById(R.id.tv_chat_banner_content)).setText(getString(R.string.tip_from_room, peerName));
            } else {
                bannerView.setVisibility(View.GONE);
            }
            // Dismissing the banner also hides the first-chat tip and resets source to 0, so later
            // sends pass source 0 and no longer report this origin.
            findViewById(R.id.iv_chat_banner_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerView.setVisibility(View.GONE);
                    firstChatTipView.setVisibility(View.GONE);
                    source = 0;
                }
            });
        }
        // For source 13, a blacklisted peer gets a toast. Otherwise the "shouldSendTruth" extra
        // starts a true-word send behind a loading box, which onSendTrueWordMessageResult
        // dismisses. The match dialog is shown in either case.
        if (source == 13) {
            if (msgModel.isInBlack(chatUid)) {
                MFToast.showInfo(MsgChatActivity.this, R.string.str_already_add_black);
            } else if (getIntent().getBooleanExtra("shouldSendTruth", false)) {
                loadingTipBox = LoadingTipBox.show(this, getString(R.string.sending));
                msgModel.sendTrueWordMessage(chatUid, fakeType);
            }
            showTrueWordMatchDialog();
        }
        msgModel.setChatUid(chatUid);
        // uid 10 is the assistant account
        if (chatUid == 10L) {
            // The assistant chat reports its own statistics event and hides the title. It offers
            // only photo and album input, while other chats also get the true-message function.
            if (getIntent().getBooleanExtra("fromNotification", false)) {
                StatisticsLogic.getInstance().reportEvent("XunHuan_Assist_Notification_Click");
            } else {
                StatisticsLogic.getInstance().reportEvent("XunHuan_Assist");
            }
            topFragment.setTitleText(getString(R.string.str_assist));
            topFragment.hideTitleText();
            inputFragment.setFunctions(new TakePhotoFunction(this, 0, chatUid, this), new AlbumFunction(this, 0, chatUid, this));
        } else {
            // Cached base info sets the title at once. When it is absent, onGetUserInfo sets the
            // title later, once info for chatUid arrives.
            UserInfo userInfo = getModel(PersonModel.class).getPersonBaseInfo(chatUid);
            if (userInfo != null) {
                setTitleByUserInfo(userInfo);
            }
            inputFragment.setFunctions(new TakePhotoFunction(this, 0, chatUid, this), new AlbumFunction(this, 0, chatUid, this),
                    new TrueMessageFunction(0, this));
        }
        loadMessages();
    }

    private void showTrueWordMatchDialog() {
        DialogHelper.buildConfirmDialog(this, R.string.congratulations, R.string.tip_true_word_match_success, R.string.oh_yeah).showDialog(this);
    }

    private void setTitleByUserInfo(UserInfo userInfo) {
        // A peer-anonymous chat shows the peer's fakeName; every other mode shows the nickname.
        String name = (fakeType == Message.FakeType.PEER_ANONYMOUS)
                ? userInfo.fakeName
                : userInfo.nickname;
        topFragment.updateChatInfo(name, userInfo.area, userInfo.uid);
    }

    private void loadMessages() {
        // The window grows by 30 on each call. For example, with 25 messages loaded the query asks
        // for 55, and the full result replaces the list in onChatMessageBack.
        msgModel.queryImMessage(chatUid, fakeType, loadedCount + 30);
    }

    private void showRightMenu() {
        final CustomMenu customMenu = new CustomMenu(MsgChatActivity.this);
        ArrayList<Integer> items = new ArrayList<>();
        items.add(R.string.user_info);
        items.add(R.string.topic_report);
        // The x offset is screen width minus 160 times the integer density, minus the right
        // margin. For example, 1080 - 3*160 - 48 = 552.
        customMenu.show(MakeFriendsApplication.instance().screenWidth() - (int) MakeFriendsApplication.instance().screenDensity() * 160 - getResources().getDimensionPixelSize(R.dimen.person_info_item_margin_right), getResources().getDimensionPixelOffset(R.dimen.title_bar_height), items, new VLResHandler(0) {
            @Override
            protected void onComplete(boolean success) {
                // Anonymous users are redirected to login instead of acting on the chosen item.
                if (getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    Navigator.INSTANCE.toLogin(MsgChatActivity.this);
                    customMenu.dismiss();
                } else {
                    // The handler's data is an Object array holding the menu and the string
                    // resource id of the chosen item. That id selects the action.
                    Object[] obj = (Object[]) getData();
                    CustomMenu menu = (CustomMenu) obj[0];
                    int strRes = (Integer) obj[1];
                    switch (strRes) {
                        case R.string.topic_report:

                            showReportDialog();
                            menu.dismiss();

                            break;
                        case R.string.user_info:

                            // The last argument tells the profile screen the peer is anonymous to
                            // this user.
                            PersonInfoActivity.start(MsgChatActivity.this, chatUid, fakeType == Message.FakeType.PEER_ANONYMOUS);
                            menu.dismiss();

                            break;
                        default:
                            menu.dismiss();

                            break;
                    }
                }
            }
        });
    }

    private void showReportDialog() {
        // Nothing is captured unless the activity is resumed, because the screenshot is taken from
        // the live window.
        if (getActivityState() != VLActivity.ActivityState.ActivityResumed) {
            return;
        }

        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Rect outRect = new Rect();
        // The visible frame's top is used as the status bar height. It is cropped away so the
        // report image starts below it; for example, 1920 tall with a 72 top gives a 1848-tall
        // bitmap.
        view.getWindowVisibleDisplayFrame(outRect);
        int statusBarHeight = outRect.top;
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) {
            return;
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, view.getMeasuredWidth(),
                view.getMeasuredHeight() - statusBarHeight);
        view.destroyDrawingCache();

        reportDialog = new MsgReportWithPicDialog();
        reportDialog.capturedBitmap = bitmap;
        Bundle args = new Bundle();
        // The report dialog receives the peer uid and fake type as arguments, and the screenshot
        // through its capturedBitmap field.
        args.putLong("MSG_CLIENT_UID", chatUid);
        args.putInt("MSG_FAKE_TYPE", fakeType);
        reportDialog.setArguments(args);
        reportDialog.show(getSupportFragmentManager(), "");
    }

    private void showHistoryMessages(List<ImMessage> messages) {
        // Each full render clears the dedup set and the time flag, so every returned message is
        // added again from scratch.
        timeShown = false;
        shownMsgIds.clear();
        // The first-chat tip appears when there is no history or only a single TipMessage.
        if (FP.isEmpty(messages)
                || (messages.size() == 1 && messages.get(0) instanceof TipMessage)) {
            firstChatTipView.setVisibility(View.VISIBLE);
        }
        if (messages != null && !messages.isEmpty()) {
            listView.removeAllDatas();
            // Pull refresh renders with strategy 0, and every other render uses 1.
            if (isPullRefresh) {
                addMessages(messages, 0);
            } else {
                addMessages(messages, 1);
            }
        } else {
            // An empty result still clears the list, then notifies with strategy 2.
            listView.removeAllDatas();
            listView.notifyDataSetChanged(2);
        }
    }

    private void addMessages(List<ImMessage> messages, int strategy) {
        for (ImMessage message : messages) {
            // Messages whose isForbidden returns true for the current friendship state are dropped
            // before display.
            if (message.isForbidden(msgModel.isFriend(message.getUid()))) {
                continue;
            }
            Class listViewType = message.getListViewType();
            // A suggestion of type 1 also records an add-friend suggestion in the model. The
            // message itself is still added below.
            if (message instanceof ChatMessages.SuggestMessage
                    && ((ChatMessages.SuggestMessage) message).getSuggestType() == 1) {
                msgModel.addSuggestionAddFriend(chatUid, fakeType);
            } else if (message instanceof ChatMessages.FeedBottleMessage) {
                //从瓶子来的信息
                TipMessage tip = TipMessage.createBottleTip(message.getSendTime());
                // The time flag moves from the bottle message to its tip, so the time label
                // appears once, above the tip.
                if (message.isShowTime()) {
                    tip.setShowTime(true);
                    message.setShowTime(false);
                }
                addMessageItem(VLChatMsgSysNoticeType.class, tip, strategy);
            }
            addMessageItem(listViewType, message, strategy);
        }
        //加关注小队气泡
        addSuggestionIfNeeded();
    }

    private void setupInputListener() {
        inputFragment.setImInputEventListener(new BaseInputFragment.ImInputEventListener() {
            @Override
            public void onClickSendBtn(int type, String inputContent) {
                // Blacklisted peers block sending before any content check.
                if (msgModel.isInBlack(chatUid)) {
                    MFToast.showWarning(MsgChatActivity.this, R.string.str_already_add_black);
                    return;
                }
                //发送文本消息
                if (StringUtils.isBlank(inputContent)) {
                    MFToast.showWarning(MsgChatActivity.this, R.string.send_message_null);

                } else if (inputContent.length() <= 1000) {
                    StatisticsLogic.getInstance().reportEvent("v2_SendMessage_Message");
                    if (type == 1) {
                        // The message returned by the model is shown at once through
                        // onSendMessageCallback, without waiting for a server callback.
                        ImMessage message = msgModel.sendMessageTo(fakeType, chatUid, inputContent, source, roomInfo, feedInfo);
                        onSendMessageCallback(message);
                    }
                } else {
                    MFToast.showWarning(MsgChatActivity.this, R.string.send_message_too_long);

                }
            }

            @Override
            public void onInput() {
                listView.scrollToBottom();
            }
        });
    }

    private void addMessageItem(Class listViewType, ImMessage message, int strategy) {
        // The id check makes repeated adds of the same message no-ops until the next full render
        // clears shownMsgIds.
        if (shownMsgIds.contains(message.getMsgId())) {
            return;
        }
        shownMsgIds.add(message.getMsgId());
        // Any non-notice row means the conversation has content, so the first-chat tip is hidden.
        if (listViewType != VLChatMsgSysNoticeType.class) {
            firstChatTipView.setVisibility(View.GONE);
        }
        // Within a render, the first message whose type is not 1, 10 or 2 is forced to show its
        // time. Later ones keep their own flag.
        if (message.getMsgType() != 1
                && message.getMsgType() != 10
                && message.getMsgType() != 2
                && !timeShown) {
            timeShown = true;
            message.setShowTime(true);
        }
        listView.addData(listViewType, message);
        // Each item triggers a notify with the caller's strategy, so a batch of n messages
        // notifies n times.
        listView.notifyDataSetChanged(strategy);
    }

    @Override
    public int getFragmentType() {
        // May run before loadChat has set chatUid, so the uid is read from the intent when still
        // 0. fakeType is derived by the same rule loadChat uses.
        if (chatUid == 0) {
            chatUid = getIntent().getLongExtra("uid", 0);
        }
        // Returns 7 for uid 10, 6 for a self-anonymous chat and 2 otherwise.
        if (chatUid == 10L) {
            return 7;
        }
        if (msgModel.isFriend(chatUid)) {
            fakeType = Message.FakeType.BOTH_REAL_NAME;
        } else {
            fakeType = getIntent().getIntExtra("fake", Message.FakeType.BOTH_REAL_NAME);
        }

        if (fakeType == Message.FakeType.SELF_ANONYMOUS) {
            return 6;
        }
        return 2;
    }


    @Override
    public void onChatImMsgArrived(List<ImMessage> messages) {
        SLog.info("MsgChatAcitivity", "OnChatImMsgArrived");
        // Arrivals after finish or destroy are dropped so no views are touched.
        if (isFinishing() || isActivityDestroyed()) return;
        boolean isCurrentChatArrived = false;
        List<ImMessage> lastlist;
        lastlist = listView.getAllDatas();
        if (messages.size() > 0) {

            for (ImMessage msg : messages) {
                if (shownMsgIds.contains(msg.getMsgId())) {
                    //直接将已经显示过的消息忽略
                    continue;
                }
                // Only messages from this peer with the same fake type are shown. Others are
                // ignored here.
                if (msg.getUid() == chatUid && msg.getFakeType() == fakeType) {
                    isCurrentChatArrived = true;
                    loadedCount++;
                    if (!lastlist.isEmpty()) {
                        ImMessage lastMsg = lastlist.get(lastlist.size() - 1);
                        // A gap of more than 60 sendTime units from the last listed row shows the
                        // time. For example, 1000 then 1061 shows it, and 1000 then 1060 does not.
                        // An empty list always shows it.
                        if (Math.abs(msg.getSendTime() - lastMsg.getSendTime()) > 60L) {
                            msg.setShowTime(true);
                        }
                    } else {
                        msg.setShowTime(true);
                    }
                    // Strategy 1 is used when the user is already at the bottom and 3 otherwise.
                    if (listView.isAtBottom()) {
                        addMessages(Collections.singletonList(msg), 1);
                    } else {
                        addMessages(Collections.singletonList(msg), 3);
                    }
                    // Recorded so a later image load for this content refreshes the list once.
                    sentContents.add(msg.getContent());
                }
            }
        }

        if (isCurrentChatArrived) {
            // The read mark is sent once per batch, and only if some message belonged to this
            // chat.
            getModel(MsgModel.class).markMessageRead(chatUid, fakeType);
        }
    }

    @Override
    public void onChatMessageBack(long uid, int fakeType, List<ImMessage> messages) {
        // Replies for another chat or fake type are ignored, for example after onNewIntent
        // switched peers.
        if (uid == chatUid && fakeType == this.fakeType) {
            // Counted before the notices are prepended, so the notices never inflate the next
            // query window.
            loadedCount = messages.size();
            loadingImage.clearAnimation();
            loadingImage.setVisibility(View.GONE);
            listHeader.finishRefresh();

            if (uid != 10L) {
                ArrayList noticeMsgs = new ArrayList<>();
                // Outside the assistant chat a type-4 notice always leads. A type-1 notice follows
                // it for anonymous chats with non-friends. addAll at index 0 keeps that order
                // above the history and changes the caller's list.
                noticeMsgs.add(msgModel.createNoticeMsg(uid, 4, fakeType));
                if (!msgModel.isFriend(uid) &&
                        ((fakeType == Message.FakeType.SELF_ANONYMOUS || fakeType == Message.FakeType.PEER_ANONYMOUS))) {
                    noticeMsgs.add(msgModel.createNoticeMsg(uid, 1, fakeType));
                }
                messages.addAll(0, noticeMsgs);
            }

            showHistoryMessages(messages);

            // When no source is set and the history ends in a bottle message, the chat adopts its
            // feed details as source 11, so the next send carries them. The exception is a
            // peer-anonymous bottle from a friend.
            if (source == 0 && !FP.isEmpty(messages)) {
                ImMessage lastMsg = messages.get(messages.size() - 1);
                if (lastMsg instanceof ChatMessages.FeedBottleMessage) {
                    ChatMessages.FeedBottleMessage bottleMsg = (ChatMessages.FeedBottleMessage) lastMsg;
                    if (!msgModel.isFriend(uid) ||
                            bottleMsg.getFakeType() != Message.FakeType.PEER_ANONYMOUS) {
                        source = 11;
                        feedInfo = new ChatMessages.FeedInfo();
                        feedInfo.content = bottleMsg.getContent();
                        feedInfo.feedId = bottleMsg.feedId;
                        feedInfo.icon = bottleMsg.icon;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.INSTANCE.removeObserver(this);
    }

    @Override
    protected void onPause() {
        // The draft is saved under the current chat before the model's chat uid is cleared to 0.
        msgModel.updateDraft(chatUid, fakeType, inputFragment.getInputText());
        msgModel.setChatUid(0);
        super.onPause();
    }

    @Override
    public void onImMessageChanged() {
        // Any message change triggers a full re-query and re-render of the current window.
        loadMessages();
    }

    private void addSuggestionIfNeeded() {
        // Skipped for uid 10, for friends, and once a suggestion already exists for this chat and
        // fake type.
        if (chatUid != 10L
                && !msgModel.hasSuggestFriend(chatUid, fakeType)
                && !msgModel.isFriend(chatUid)) {
            List<ImMessage> datas = listView.getAllDatas();
            int myCount = 0;
            int peerCount = 0;
            for (ImMessage msg : datas) {
                if (msg.isSendByMe()) {
                    myCount++;
                } else {
                    peerCount++;
                }
            }
            // Both sides need at least 3 rows. For example, 3 sent and 2 received adds nothing,
            // while 3 and 3 adds the suggestion.
            if (myCount >= 3 && peerCount >= 3) {
                addMessageItem(VLChatMsgSysSuggestionType.class,
                        msgModel.addSuggestionMsg(chatUid, 1, fakeType),
                        1);
            }
        }
    }

    @Override
    public void onGetUserInfo(@NotNull UserInfo userInfo) {
        // Only info for chatUid updates the title. The list is refreshed for any user info that
        // arrives.
        if (userInfo == null) return;
        if (userInfo.uid == chatUid) {
            setTitleByUserInfo(userInfo);
        }
        listView.refreshItems();
    }

    @Override
    public void onSendImageSuccess(ImMessage message) {
        if (loadingTipBox != null) {
            loadingTipBox.dismiss();
        }
        // After a successful image send, source goes back to 0 and the url is recorded so
        // onImageLoaded can refresh the row.
        source = 0;
        sentContents.add(message.getContent());
        onSendMessageCallback(message);
    }

    @Override
    public void onSendImageFail() {
        if (loadingTipBox != null) {
            loadingTipBox.dismiss();
        }
        ToastUtil.show(this, R.string.person_photo_upload_fail);
    }

    @Override
    public void onSendImageTimeOut() {
        if (loadingTipBox != null) {
            loadingTipBox.dismiss();
        }
        ToastUtil.show(this, R.string.photo_upload_timeout);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed whenever the input fragment does not allow it.
        if (inputFragment.isBackAllowed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onImMessageStatusChanged(long msgId, int status) {
        List<ImMessage> datas = listView.getAllDatas();
        // Only the first row with the matching id is updated, followed by a single notify.
        for (ImMessage im : datas) {
            if (im.getMsgId() == msgId) {
                im.setStatus(status);
                listView.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onFriendAdded(long uid) {
        // Becoming friends drops feed details for peer-anonymous chats and switches to real names.
        // loadChat then rebuilds the screen, keeping BOTH_REAL_NAME because the peer is now a
        // friend.
        if (uid == chatUid) {
            if (fakeType == Message.FakeType.PEER_ANONYMOUS) {
                feedInfo = null;
            }
            fakeType = Message.FakeType.BOTH_REAL_NAME;
            loadChat();
        }
    }

    @Override
    public void onMessageBlack() {
        MFToast.showInfo(this, R.string.already_peer_blacklist);
    }

    @Override
    public void onImageLoaded(String url) {
        // Refreshes only for urls recorded from sends or arrivals, and forgets each url after its
        // refresh.
        if (sentContents.contains(url)) {
            listView.refreshAfterImageLoaded();
            sentContents.remove(url);
        }
    }

    private boolean isCurrentChat(long uid, int fakeType) {
        // Friend chats match any fake type, since friend chats always run under real names here.
        return chatUid == uid && (msgModel.isFriend(uid) || fakeType == this.fakeType);
    }

    @Override
    public void onSendMessageCallback(ImMessage message) {
        if (isCurrentChat(message.getUid(), message.getFakeType())) {
            loadedCount++;
            List<ImMessage> datas = listView.getAllDatas();
            // An empty list, or a gap over 60 from the last row, shows the time. For example, a
            // send at 500 after 430 shows it.
            if (datas.isEmpty()
                    || message.getSendTime() - datas.get(datas.size() - 1).getSendTime() > 60) {
                message.setShowTime(true);
            }
            // A sent message clears the origin, the banner and the first-chat tip.
            source = 0;
            bannerView.setVisibility(View.GONE);
            firstChatTipView.setVisibility(View.GONE);
            addMessages(Collections.singletonList(message), 1);
        }
    }

    @Override
    public void onSendTrueWordMessageResult(Types.TRoomResultType resultType) {
        // Frequent requests and other failures each get their own toast. Ok closes the box
        // silently.
        loadingTipBox.dismiss();
        if (resultType == Types.TRoomResultType.kRoomResultTypeGetTruthFrequently) {
            MFToast.showInfo(this, R.string.tip_send_truth_frequently);
            return;
        } else if (resultType != Types.TRoomResultType.kRoomResultTypeOk) {
            MFToast.showInfo(this, R.string.tip_send_truth_fail);
            return;
        }
    }

    @Override
    public void onRemoveFriendSuccess(long uid) {
        // Removing this peer as a friend closes the chat.
        if (chatUid == uid) {
            finish();
        }
    }

    @Override
    public void onRemoveFriendFail() {
    }

    @Override
    public void onTrueMessageFunctionEvent() {
        // Blacklisted peers stop the flow before the statistics event is reported.
        if (msgModel.isInBlack(chatUid)) {
            MFToast.showInfo(this, R.string.str_already_add_black);
            return;
        }
        StatisticsLogic.getInstance().reportEvent("v2_3_SendTruth_Message");
        // First-time users see an explanation box and send only after confirming. Later uses send
        // straight away behind a loading box.
        if (msgModel.isFirstTimesUseTruth()) {
            final MessageBox messageBox = new MessageBox(MsgChatActivity.this);
            messageBox.setText(R.string.tip_how_to_use_truth);
            messageBox.setButtons(R.string.conform, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageBox.dismiss();
                    loadingTipBox = LoadingTipBox.show(MsgChatActivity.this, getString(R.string.sending));
                    msgModel.sendTrueWordMessage(chatUid, fakeType);
                }
            }, R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageBox.dismiss();
                }
            });
            messageBox.show();
        } else {
            loadingTipBox = LoadingTipBox.show(MsgChatActivity.this, getString(R.string.sending));
            msgModel.sendTrueWordMessage(chatUid, fakeType);
        }
    }

    @Override
    public void onImageFunctionEvent(String path) {
        // The upload starts before the loading box appears. onSendImageSuccess, onSendImageFail
        // and onSendImageTimeOut each dismiss the box.
        msgModel.sendImageMessageTo(fakeType, chatUid, path, source, roomInfo, feedInfo);
        loadingTipBox = LoadingTipBox.show(MsgChatActivity.this, getString(R.string.uploading));
    }

    @Override
    public void onImDraft(long uid, int fakeType, String draft) {
        // The draft is applied only for this chat and only when the input is empty, so text the
        // user has already typed is kept.
        if (uid == chatUid && fakeType == this.fakeType && inputFragment != null && FP.isEmptyText(inputFragment.getInputText())) {
            inputFragment.setInputText(draft);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // Exceptions from normal touch dispatch are logged and swallowed, and the event is then
        // reported as unhandled.
        try {
            handled = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            SLog.e("MsgChatActivity", "dispatchTouchEvent Exception:" + e);
        }

        return handled;
    }

    @Override
    public void onImInitData() {
        // Reloads the current window once the model signals its data is ready.
        loadMessages();
    }

    @NotNull
    @Override
    public BaseViewModel getViewModel() {
        // Created on first access and reused afterwards.
        if (noblePrivilegeViewModel == null) {
            noblePrivilegeViewModel = ModelProvider.getModel(this, NoblePrivilegeViewModel.class);
        }
        return noblePrivilegeViewModel;
    }

    @NotNull
    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Observers of the noble privilege view model follow this activity's lifecycle.
        return this;
    }
}
