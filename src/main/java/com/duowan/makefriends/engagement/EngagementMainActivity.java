/*
 * Runs the screen of a live matchmaking event with eight guest seats. The static entry points join
 * a channel through EngagementModel, optionally after a one-time microphone tip. After onCreate
 * adds the activity to NotificationCenter, the model's callbacks redraw the seats, the join and
 * talk buttons, the candidate lists, and the gift and match effects. Most state arrives through
 * onKeyInfo, which rebuilds every seat from an SActivityKeyInfo snapshot and then applies holing
 * mode and the chorus list; onResume replays the model's current snapshot. Clicks send requests
 * back through the model, whose answers come back as more callbacks, with fields such as
 * wasSittingDown, publishedUids, joined and the renpin counters carrying state between them.
 */
package com.duowan.makefriends.engagement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.support.v4.app.FragmentActivity;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.engagement.dialog.MatchDialog;
import com.duowan.makefriends.engagement.dialog.PromptDialog;
import com.duowan.makefriends.engagement.view.CandidateView;
import com.duowan.makefriends.engagement.view.CharacterAnimation;
import com.duowan.makefriends.engagement.view.ExplosionLights;
import com.duowan.makefriends.engagement.view.GiftMainPager;
import com.duowan.makefriends.engagement.view.GuestAvatar;
import com.duowan.makefriends.engagement.view.ImeAwareRelativeLayout;
import com.duowan.makefriends.engagement.view.LoadingTip;
import com.duowan.makefriends.engagement.view.ViewHelper;
import com.duowan.makefriends.engagement.view.floatingMenu.FloatingMenu;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.main.MainModel;
import com.duowan.makefriends.main.data.Result;
import com.duowan.makefriends.main.data.StageLiveData;
import com.duowan.makefriends.main.util.RefreshNetworkVLResHandler;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.util.CommonUtils;
import com.duowan.makefriends.util.ImeUtil;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLModel;
import com.duowan.makefriends.vl.VLUtils;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

import org.jetbrains.annotations.NotNull;

/**
 * Each callback interface is implemented here, so once registered as an observer the activity
 * receives channel, seat, vote, gift, speaking, chorus and candidate events and turns them into
 * view changes.
 */
public class EngagementMainActivity extends MakeFriendsActivity implements
        EngagementCallbacks.ActivityInfoCallback,
        EngagementCallbacks.QuitChannelCallback,
        EngagementCallbacks.JoinChannelResultCallback,
        EngagementCallbacks.JoinChannelStartCallback,
        EngagementCallbacks.KeyInfoCallback,
        EngagementCallbacks.GiftNotification,
        EngagementCallbacks.JoinGameCallback,
        EngagementCallbacks.sendLoveCallback,
        EngagementCallbacks.sendSayHiCallback,
        EngagementCallbacks.sendUserLikeGuestCallback,
        EngagementCallbacks.SpeakCallback,
        EngagementCallbacks.ChorusChangedCallback,
        EngagementCallbacks.CandidateListUpdateCallback,
        IPersonalCallBack.GetBaseUserInfo {

    /**
     * needShowMicTip is turned off before the box is shown, so the tip appears at most once; a
     * later call goes straight to joinStageByStatus. While the box is up, the join waits until its
     * button is pressed.
     */
    public static void enterLiveStage(final Context context, final Types.TVoteStatus status) {
        CommonModel commonModel = VLModel.getApplication().getModel(CommonModel.class);
        if (commonModel.needShowMicTip(context)) {
            commonModel.disableMicTip(context);
            final MessageBox msgBox = new MessageBox(context);
            msgBox.setText(context.getString(R.string.channel_mic_permission_tip));
            msgBox.setButton(R.string.common_known, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgBox.dismiss();
                    joinStageByStatus(context, status);
                }
            });
            msgBox.show();
        } else {
            joinStageByStatus(context, status);
        }
    }

    /**
     * Asks MainModel for a live stage in the given vote status and joins its channel. The loading
     * tip is dismissed only on failure. On success it stays until its 33000 ms timeout or until
     * the join's answer closes it.
     */
    private static void joinStageByStatus(final Context context, Types.TVoteStatus status) {
        // The cast needs the context to be a FragmentActivity; any other Context throws
        // ClassCastException before a request is made.
        final LoadingTip loadingTip = new LoadingTip((FragmentActivity) context);
        loadingTip.setText(R.string.main_entering);
        loadingTip.showWithTimeout(33000);

        VLApplication.instance().getModel(MainModel.class)
                .queryStageLive(status, new RefreshNetworkVLResHandler(context) {
                    @Override
                    protected void onComplete(boolean success) {
                        StageLiveData data = null;
                        // A request that failed at the transport level and a Result that reports
                        // failure both leave data null, so they share the failure branch below.
                        if (success) {
                            Result result = (Result) getData();
                            if (result.isSuccess()) {
                                data = (StageLiveData) result.getData();
                            }
                        }
                        // A successful answer with no live stage in it also counts as a failure,
                        // since a join needs live.sid and live.ssid.
                        if (data != null && data.live != null) {
                            EngagementModel model = VLApplication.instance()
                                    .getModel(EngagementModel.class);
                            model.joinChannel(data.live.sid, data.live.ssid);
                            model.setDisplayChannelTitle(data.live.name);
                            model.setDisplayChannelLogo(data.live.thumb);
                        } else {
                            // When isTokenCurrent is true the handler's own showToast reports the
                            // failure; otherwise a room_join_fail toast is shown for 2000 ms.
                            if (isTokenCurrent()) {
                                showToast(context);
                            } else {
                                MFToast.makeToast(context,
                                        2,
                                        context.getString(R.string.room_join_fail),
                                        2000).show();
                            }
                            loadingTip.dismiss();
                        }
                    }
                });
    }

    /**
     * Nothing happens when CommonUtils.checkNetwork fails. Otherwise this uses the same one-time
     * microphone tip as enterLiveStage before joinChannelOrNavigate runs.
     */
    public static void enterChannel(final Context context, final long sid, final long ssid, final String title, final String logo) {
        // 确保有网络
        if (CommonUtils.checkNetwork(context)) {
            CommonModel commonModel = VLModel.getApplication().getModel(CommonModel.class);
            if (commonModel.needShowMicTip(context)) {
                commonModel.disableMicTip(context);
                final MessageBox msgBox = new MessageBox(context);
                msgBox.setText(context.getString(R.string.channel_mic_permission_tip));
                msgBox.setButton(R.string.common_known, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        msgBox.dismiss();
                        joinChannelOrNavigate(context, sid, ssid, title, logo);
                    }
                });
                msgBox.show();
            } else {
                joinChannelOrNavigate(context, sid, ssid, title, logo);
            }
        }
    }

    /**
     * When the model is already in this sid and ssid, the room is opened through Navigator with no
     * rejoin and no loading tip. Otherwise a 30000 ms loading tip is shown and the channel is
     * joined. The context must be both a VLActivity and a FragmentActivity for the casts to
     * succeed.
     */
    private static void joinChannelOrNavigate(Context context,
                                              long sid, long ssid,
                                              String title, String logo) {
        EngagementModel model = ((VLActivity) context).getModel(EngagementModel.class);
        if (model.isInSameChannel(sid, ssid)) {
            Navigator.INSTANCE.navigateToRoom(context, null, null, null, null);
        } else {
            final LoadingTip loadingTip = new LoadingTip((FragmentActivity) context);
            loadingTip.setText(R.string.main_entering);
            loadingTip.showWithTimeout(30000);
            model.joinChannel(sid, ssid);
            // The title and logo are stored on the model only after joinChannel, so both the
            // rejoin-free path and a failed network check leave the previous display values
            // unchanged.
            model.setDisplayChannelTitle(title);
            model.setDisplayChannelLogo(logo);
        }
    }

    /**
     * Joins a channel without showing a loading tip.
     */
    public static void enterChannelQuietly(final Context context, final long sid, final long ssid, final String title, final String logo) {
        // 确保有网络
        if (CommonUtils.checkNetwork(context)) {
            // Unlike enterChannel, this skips the microphone tip as well as the loading tip, but
            // it still joins only when the network check passes.
            EngagementModel model = ((VLActivity) context).getModel(EngagementModel.class);
            if (model.isInSameChannel(sid, ssid)) {
                Navigator.INSTANCE.navigateToRoom(context, null, null, null, null);
            } else {
                model.joinChannel(sid, ssid);
                model.setDisplayChannelTitle(title);
                model.setDisplayChannelLogo(logo);
            }
        }
    }

    /**
     * Set once in onCreate; every click handler and callback below reads seat, vote, microphone
     * and wait state through it.
     */
    private EngagementModel model;

    /** The height above the content that popups placed by screen position leave out. */
    public int getTopOffset() {
        // Returns the same value as getActionBarHeight; popups such as the floating menu and
        // candidate views are passed this value when they are shown.
        return actionBarHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: bindViews fills the views that initFloatingMenu,
        // initCandidateViews and initListeners attach to, and ExplosionLights needs guestAvatars
        // filled.
        super.onCreate(savedInstanceState);
        NotificationCenter.INSTANCE.addObserver(this);
        model = getModel(EngagementModel.class);
        // This is read before setContentView and is 0 when the window has no action bar.
        actionBarHeight = getActionBar() == null ? 0 : getActionBar().getHeight();
        setContentView(R.layout.engagement_main_activity);

        bindViews();
        initFloatingMenu();
        initCandidateViews();
        initListeners();

        // The effect is tied to guestAvatars[4] and guestAvatars[7], the fifth and eighth seats,
        // so it must be built after bindViews.
        explosionLights = new ExplosionLights(this,
                guestAvatars[4],
                guestAvatars[7],
                actionBarHeight);
        // This is only a starting value; updateGuestSeats replaces it with the seat's sex once the
        // user is found in a seat.
        mySex = model.getMySex();

        // 初始显示为未开始
        showNotStartedButton();
        // currentStatus starts at -1, so this first call always passes the change check and runs
        // the label animation.
        updateStatusText(statusNotStart);
        // onActivityInfo uses this timestamp to ignore showLoveInfo events during the first 5000
        // ms on screen.
        enterTime = System.currentTimeMillis();

        getWindow().setBackgroundDrawableResource(R.color.white);
    }

    @Override
    protected void onDestroy() {
        // The observer is removed first so that no callback touches views after this point; the
        // microphone is closed so it does not stay open after the screen is gone.
        NotificationCenter.INSTANCE.removeObserver(this);
        manCandidateView.unregisterObserver();
        womanCandidateView.unregisterObserver();
        hideTakingView();
        if (model.isMicOpened()) {
            model.openMic(false);
        }
        // giftPager is created lazily in openGiftPager, so it is still null when the gift panel
        // was never opened.
        if (giftPager != null) {
            giftPager.cancelRequests();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest launch.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The volume receiver is registered with MainModel each time the screen becomes visible.
        getModel(MainModel.class).registerVolumeReceiver();
    }

    /**
     * Each seat view in guestAvatars[i] is given the visible number i + 1, so index 0 is seat 1
     * and index 7 is seat 8. messageBroad and rootTile are fragments looked up through the
     * platform fragment manager, not the support one.
     */
    private void bindViews() {
        womanCandidateButton = (ImageButton) findViewById(R.id.engagement_main_candidate_woman);
        manCandidateButton = (ImageButton) findViewById(R.id.engagement_main_candidate_man);
        joinButton = (Button) findViewById(R.id.engagement_main_join);
        talkButton = (Button) findViewById(R.id.engagement_main_talk);
        linkButton = (Button) findViewById(R.id.engagement_main_link);
        guestAvatars[0] = (GuestAvatar) findViewById(R.id.engagement_main_guest1);
        guestAvatars[0].setNumber(1);
        guestAvatars[1] = (GuestAvatar) findViewById(R.id.engagement_main_guest2);
        guestAvatars[1].setNumber(2);
        guestAvatars[2] = (GuestAvatar) findViewById(R.id.engagement_main_guest3);
        guestAvatars[2].setNumber(3);
        guestAvatars[3] = (GuestAvatar) findViewById(R.id.engagement_main_guest4);
        guestAvatars[3].setNumber(4);
        guestAvatars[4] = (GuestAvatar) findViewById(R.id.engagement_main_guest5);
        guestAvatars[4].setNumber(5);
        guestAvatars[5] = (GuestAvatar) findViewById(R.id.engagement_main_guest6);
        guestAvatars[5].setNumber(6);
        guestAvatars[6] = (GuestAvatar) findViewById(R.id.engagement_main_guest7);
        guestAvatars[6].setNumber(7);
        guestAvatars[7] = (GuestAvatar) findViewById(R.id.engagement_main_guest8);
        guestAvatars[7].setNumber(8);
        sceneView = findViewById(R.id.engagement_main_scene);
        inputDismissView = findViewById(R.id.engagement_main_input_dismiss);
        messageBroad = (EngagementMessageBroad) getFragmentManager()
                .findFragmentById(R.id.engagement_main_broad);
        rootTile = (EngagementRootTile) getFragmentManager()
                .findFragmentById(R.id.engagement_main_root);
        // 飘星效果
        giftAnimation = new GiftAnimationController(
                this, (RelativeLayout) findViewById(R.id.engagement_main));
        // A single talking indicator is built once and reused; showTakingView attaches it and
        // hideTakingView detaches it.
        takingView = new ImageView(this);
        takingView.setBackgroundResource(R.drawable.engagement_talking);
    }

    /**
     * The four bubbles are, in order, like, say hi, profile card and gift. Each handler reads
     * floatingMenu.getUid() or getNumber(), which refer to the seat the menu was last shown on.
     */
    private void initFloatingMenu() {
        List<Pair<Integer, View.OnClickListener>> menuItems =
                new ArrayList<Pair<Integer, View.OnClickListener>>();
        menuItems.add(new Pair<Integer, View.OnClickListener>(R.drawable.engagement_bubble_heart,
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v2_Praise_Show");
                floatingMenu.toggle();
                final long uid = floatingMenu.getUid();
                // A uid that getInfoForGuest does not know sends nothing. A guest already liked by
                // this user gets the lovedMore prompt instead of a second like request.
                if (model.getInfoForGuest(uid) != null) {
                    if (!model.isPersonBeingLikedByMe(uid)) {
                        model.sendUserLikeGuest(uid, mySex);
                    } else {
                        new PromptDialog(EngagementMainActivity.this)
                                .showPrompt(PromptDialog.PromptDialogType.lovedMore);
                    }
                }
            }
        }));
        menuItems.add(new Pair<Integer, View.OnClickListener>(R.drawable.engagement_bubble_hi,
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v2_SayHi_Show");
                floatingMenu.toggle();
                final long uid = floatingMenu.getUid();
                if (model.getInfoForGuest(uid) != null) {
                    model.sendSayHi(uid, mySex);
                }
            }
        }));
        menuItems.add(new Pair<Integer, View.OnClickListener>(R.drawable.engagement_bubble_card,
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v2_PeopleInfo_Show");
                final long uid = floatingMenu.getUid();
                // The profile opens before the menu is toggled closed, while the other bubbles
                // toggle first.
                PersonInfoActivity.launch(v.getContext(), uid);
                floatingMenu.toggle();
            }
        }));
        menuItems.add(new Pair<Integer, View.OnClickListener>(R.drawable.engagement_bubble_gift,
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v2_GiftPeople_Show");
                floatingMenu.toggle();
                // The gift panel is targeted by seat number from getNumber(), not by uid.
                showGiftPanel(floatingMenu.getNumber());
            }

        }));
        // The handlers above refer to the floatingMenu field, which is assigned here; they can
        // only run after this, when the menu is shown.
        floatingMenu = new FloatingMenu(this,
                getResources().getDimensionPixelSize(R.dimen.engagement_floating_menu_size),
                getResources().getDimensionPixelSize(R.dimen.engagement_floating_menu_margin),
                R.drawable.engagement_bubble,
                getResources().getDimensionPixelSize(R.dimen.engagement_floating__menu_radius),
                menuItems,
                true);
    }

    /**
     * The man list slides in from the left and the woman list from the right over 600 ms. A click
     * asks for fresh candidates and shows the view at once; onCandidateListUpdate later fills only
     * the views that are still shown.
     */
    private void initCandidateViews() {
        manCandidateView = new CandidateView.Builder(this)
                .duration(600L)
                .direction(CandidateView.Direction.LEFT)
                .attachView(manCandidateButton)
                .build();
        womanCandidateView = new CandidateView.Builder(this)
                .duration(600L)
                .direction(CandidateView.Direction.RIGHT)
                .attachView(womanCandidateButton)
                .build();
        manCandidateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v2_ViewLine_Show");
                manCandidateView.requestCandidates();
                manCandidateView.show(actionBarHeight);
            }
        });
        womanCandidateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsLogic.getInstance().reportEvent("v2_ViewLine_Show");
                womanCandidateView.requestCandidates();
                womanCandidateView.show(actionBarHeight);
            }
        });
    }

    private void initListeners() {
        ((ImeAwareRelativeLayout) findViewById(R.id.engagement_main))
                .setImeListener(new ImeAwareRelativeLayout.ImeListener() {
                    @Override
                    public void onImeShown() {
                        // While the keyboard is open, the scene is hidden and the tap-to-dismiss
                        // view is sized to the input height.
                        sceneView.setVisibility(View.GONE);
                        inputDismissView.setLayoutParams(VLUtils.createRelativeLayoutParams((int) getResources()
                                        .getDimension(R.dimen.engagement_input_height))
                        );
                        inputDismissView.setVisibility(View.VISIBLE);
                        messageBroad.resetSmileButton();

                    }

                    @Override
                    public void onImeHidden() {
                        // When the keyboard closes but the smile panel is still open, the dismiss
                        // view is sized to the input height plus the panel height so it stays
                        // visible; only with both closed does the scene come back.
                        if (messageBroad.isSmilePanelShowing()) {
                            inputDismissView.setLayoutParams(VLUtils.createRelativeLayoutParams(
                                            (int) getResources().getDimension(R.dimen.engagement_input_height) +
                                                    messageBroad.getSmilePanelHeight()
                                    )
                            );
                            inputDismissView.setVisibility(View.VISIBLE);
                            sceneView.setVisibility(View.GONE);
                        } else {
                            inputDismissView.setVisibility(View.GONE);
                            sceneView.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
        // A tap outside the input closes both the keyboard and the smile panel and hides the
        // tap-catching view.
        inputDismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImeUtil.hideIme(EngagementMainActivity.this);
                inputDismissView.setVisibility(View.GONE);
                messageBroad.hideSmilePanel();
            }
        });
        // When the smile panel closes by itself, the dismiss view is reset to the plain input
        // height for the next time the keyboard opens.
        messageBroad.setSmilePageListener(new EngagementMessageBroad.SmilePageListener() {
            @Override
            public void smilePageHide() {
                inputDismissView.setLayoutParams(VLUtils.createRelativeLayoutParams((int) getResources()
                                .getDimension(R.dimen.engagement_input_height))
                );
                inputDismissView.setVisibility(View.GONE);
                sceneView.setVisibility(View.VISIBLE);
            }
        });
        // The three listeners differ only in where the floating menu opens: seats at indexes 0 and
        // 4 open it to the RIGHT, 3 and 7 to the LEFT, and the rest to the TOP.
        for (int i = 0; i < 8; i++) {
            if (i == 0 || i == 4) {
                guestAvatars[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Anonymous users set join status 2 and are sent to login instead of
                        // getting the menu; the join and talk buttons do the same.
                        if (getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                            getModel(PreLoginModel.class).setJoinStatus(2);
                            Navigator.INSTANCE.navigateToLogin(EngagementMainActivity.this);
                            return;
                        }
                        Types.SActivityKeyInfo info = model.getKeyInfo();
                        // During EInVoted, a user who is seated (wasSittingDown) selects the
                        // tapped seat directly; in any other state, or when key info is missing,
                        // the floating menu opens.
                        if (info != null
                                && info.voteStatus == Types.TVoteStatus.EInVoted
                                && wasSittingDown) {
                            // 直接选择
                            ((GuestAvatar) v).clickSelectButton();
                        } else {
                            floatingMenu.show(v, FloatingMenu.Direction.RIGHT, actionBarHeight);
                        }
                    }
                });
            } else if (i == 3 || i == 7) {
                guestAvatars[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                            getModel(PreLoginModel.class).setJoinStatus(2);
                            Navigator.INSTANCE.navigateToLogin(EngagementMainActivity.this);
                            return;
                        }
                        Types.SActivityKeyInfo info = model.getKeyInfo();
                        if (info != null
                                && info.voteStatus == Types.TVoteStatus.EInVoted
                                && wasSittingDown) {
                            // 直接选择
                            ((GuestAvatar) v).clickSelectButton();
                        } else {
                            floatingMenu.show(v, FloatingMenu.Direction.LEFT, actionBarHeight);
                        }
                    }
                });
            } else {
                guestAvatars[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                            getModel(PreLoginModel.class).setJoinStatus(2);
                            Navigator.INSTANCE.navigateToLogin(EngagementMainActivity.this);
                            return;
                        }
                        Types.SActivityKeyInfo info = model.getKeyInfo();
                        if (info != null
                                && info.voteStatus == Types.TVoteStatus.EInVoted
                                && wasSittingDown) {
                            // 直接选择
                            ((GuestAvatar) v).clickSelectButton();
                        } else {
                            floatingMenu.show(v, FloatingMenu.Direction.TOP, actionBarHeight);
                        }
                    }
                });
            }

            // The select button on a seat sends sendSelectLove for that seat's uid with false as
            // the second argument.
            guestAvatars[i].setLoveCallback(new GuestAvatar.LoveCallback() {
                @Override
                public void onLoveCallback(long uid) {
                    model.sendSelectLove(uid, false);
                }
            });
        }
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    getModel(PreLoginModel.class).setJoinStatus(2);
                    Navigator.INSTANCE.navigateToLogin(EngagementMainActivity.this);
                    return;
                }
                // The action is picked from the button's current text: the cancel text leaves, the
                // join text joins. The not-started text set by showNotStartedButton matches
                // neither, so a tap in that state does nothing.
                if (joinButton.getText().equals(getString(R.string.engagement_joinCancel))) {
                    model.sendUserLeaveActivity();
                } else if (joinButton.getText().equals(getString(R.string.engagement_join))) {
                    SLog.e("EngagementMainActivity", "click " + getString(R.string.engagement_join));
                    StatisticsLogic.getInstance().reportEvent("v2_Join_Show");
                    model.sendUserJoinActivity();
                }
            }
        });
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new MatchDialog fed with the model's current key info.
                new MatchDialog(EngagementMainActivity.this).updateVoteStatus(model.getKeyInfo());
            }
        });
        talkButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    getModel(PreLoginModel.class).setJoinStatus(2);
                    Navigator.INSTANCE.navigateToLogin(EngagementMainActivity.this);
                    // Returning false leaves the event to other handlers. The ACTION_DOWN case
                    // starts the microphone, and ACTION_UP or ACTION_CANCEL stops it. Other
                    // actions are ignored.
                    return false;
                }
                switch (event.getAction()) {
                    // Pressing reports the statistics event and starts speaking; startSpeaking
                    // opens the microphone only for a chorus member whose microphone is closed.
                    case MotionEvent.ACTION_DOWN:
                        StatisticsLogic.getInstance().reportEvent("v2_Speak_Show");
                        startSpeaking();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopSpeaking();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the model is no longer in a channel the activity finishes, although the rest of
        // this method still runs.
        if (!model.isInChannel()) {
            finish();
        }

        if (giftPager != null) {
            giftPager.refreshCrystalCounts();
        }
        if (giftAnimation != null) {
            giftAnimation.resume();
        }

        // Replaying the stored snapshot through onKeyInfo redraws seats and buttons from changes
        // that arrived while the screen was paused.
        Types.SActivityKeyInfo info = model.getKeyInfo();
        if (info != null) {
            onKeyInfo(info);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (giftAnimation != null) {
            giftAnimation.pause();
        }
        // Join status 2 is what onJoinChannelFailed checks before finishing, so a join failure
        // after a pause closes this screen.
        getModel(PreLoginModel.class).setJoinStatus(2);
    }

    /**
     * A uid of 0 or less is ignored. rootTile gets the first chance to play the animation; only
     * when it returns false does the first seat holding that uid play it.
     */
    private void lightGuest(long uid) {
        SLog.info("EngagementMainActivity", "start light: %d", uid);
        if (uid > 0 && !rootTile.playGiftAnimation(uid)) {
            for (int i = 0; i < guestAvatars.length; i++) {
                if (guestAvatars[i].getUid() == uid) {
                    guestAvatars[i].playGiftAnimation();
                    break;
                }
            }
        }
    }

    private void showTakingView() {
        // Removing the indicator first keeps addView from throwing IllegalStateException, which
        // Android raises for a view that already has a parent.
        if (takingView.getParent() != null) {
            hideTakingView();
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.engagement_taking_size),
                (int) getResources().getDimension(R.dimen.engagement_taking_size)
        );
        // The indicator is centred on linkButton. For example, with the button at screen x 100 and
        // width 200 and a 60 px indicator, leftMargin is 100 + 100 - 30 = 170; topMargin is found
        // the same way from y and the height.
        Point point = new ViewHelper(linkButton).getScreenLocation(actionBarHeight);
        params.topMargin = point.y + linkButton.getHeight() / 2
                - (int) getResources().getDimension(R.dimen.engagement_taking_size) / 2;
        params.leftMargin = point.x + linkButton.getWidth() / 2
                - (int) getResources().getDimension(R.dimen.engagement_taking_size) / 2;
        takingView.setLayoutParams(params);
        // The indicator goes into the window's content FrameLayout, above the activity layout, so
        // it can sit anywhere on screen by margins.
        ViewGroup content = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        content.addView(takingView);
    }

    private void hideTakingView() {
        if (takingView.getParent() != null) {
            ViewGroup content = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            content.removeView(takingView);
        }
    }

    /**
     * Men get the blue style; any other sex, including EUnknown, gets the red style. The talk
     * button is hidden whenever the join button is shown.
     */
    private void showJoinButton() {
        if (mySex == Types.TSex.EMale) {
            joinButton.setBackgroundResource(R.drawable.engagement_join_btn_man);
            joinButton.setTextColor(getResources().getColor(R.color.engagement_textColor_blue));
        } else {
            joinButton.setBackgroundResource(R.drawable.engagement_join_btn_woman);
            joinButton.setTextColor(getResources().getColor(R.color.engagement_textColor_red));
        }
        joinButton.setText(getString(R.string.engagement_join));
        joinButton.setVisibility(View.VISIBLE);
        talkButton.setVisibility(View.INVISIBLE);
    }

    private void showJoinCancelButton() {
        // Only the background and text change here, so the text colour stays whatever the last
        // join or not-started style set.
        joinButton.setBackgroundResource(R.drawable.engagement_join_cancel_btn);
        joinButton.setText(getString(R.string.engagement_joinCancel));
        joinButton.setVisibility(View.VISIBLE);
        talkButton.setVisibility(View.INVISIBLE);
    }

    private void showNotStartedButton() {
        if (mySex == Types.TSex.EMale) {
            joinButton.setBackgroundResource(R.drawable.engagement_join_btn_man);
            joinButton.setTextColor(getResources().getColor(R.color.engagement_textColor_blue));
        } else {
            joinButton.setBackgroundResource(R.drawable.engagement_join_btn_woman);
            joinButton.setTextColor(getResources().getColor(R.color.engagement_textColor_red));
        }
        // The join click handler compares against the join and cancel texts only, so this text
        // makes the button inert.
        joinButton.setText(getString(R.string.engagement_no_start));
        joinButton.setVisibility(View.VISIBLE);
        talkButton.setVisibility(View.INVISIBLE);
    }

    /**
     * number is a seat number from the floating menu; the target is selected only when
     * openGiftPager has created the pager.
     */
    public void showGiftPanel(int number) {
        openGiftPager();
        if (giftPager != null) {
            giftPager.selectTarget(number);
        }
    }

    public void openGiftPager() {
        Types.SActivityKeyInfo info = model.getKeyInfo();
        // Gifts can be sent only when rootTile reports a compere uid other than 0 and the activity
        // status is EActivityStarted; otherwise a toast explains that sending has not started.
        if (rootTile.getCompereUid() == 0
                || info.activityStatus != Types.TActivityStatus.EActivityStarted) {
            showToast(R.string.engagement_send_gift_not_started);
        } else {
            // The pager is looked up and given the available props once; later openings reuse the
            // same list.
            if (giftPager == null) {
                giftPager = (GiftMainPager) findViewById(R.id.engagement_main_gift);
                giftPager.setGifts(getModel(EngagementModel.class).getAvailablePropInfoList());
            }
            ImeUtil.hideIME(this);
            // The keyboard is hidden first so it does not cover the panel, which opens aimed at
            // the compere's uid.
            giftPager.show(info.compereInfo.uid);
        }
    }

    private void updateStatusText(int currentStatus) {
        // Calls with the current status return at once, so repeated key info does not restart the
        // animation.
        if (this.currentStatus != currentStatus) {
            this.currentStatus = currentStatus;

            final StringBuffer text = new StringBuffer();
            // Only the four status constants reach this switch; any other value would leave the
            // text empty.
            switch (this.currentStatus) {
                case statusNotStart:
                    text.append(getResources().getString(R.string.engagement_no_start));
                    break;
                case statusStart1:
                    text.append(getResources().getString(R.string.engagement_start1));
                    break;
                case statusStart2:
                    text.append(getResources().getString(R.string.engagement_start2));
                    break;
                case statusStart3:
                    text.append(getResources().getString(R.string.engagement_start3));
                    break;
            }
            // The button is squashed vertically to 0.1 over 500 ms and, through REVERSE with one
            // repeat, restored over another 500 ms; the new text is set at the end, after the full
            // 1000 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.1f,
                    linkButton.getPivotX() + linkButton.getMeasuredWidth() / 2,
                    linkButton.getPivotY() + linkButton.getMeasuredHeight() / 2);
            scaleAnimation.setDuration(500);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(1);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    linkButton.setText(text.toString());
                    linkButton.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            linkButton.startAnimation(scaleAnimation);
        }
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }

    public boolean isJoined() {
        return joined;
    }

    private void refreshChorusList() {
        // Reads the chorus list from the model and applies it to every seat.
        List<Long> choruses = model.getChorusList();
        updateChorusState(choruses);
    }

    /**
     * Starts as EHolingModeUnknow; updateHolingMode ignores incoming unknown values, so the
     * candidate views keep the last known mode.
     */
    private Types.THolingMode holingMode = Types.THolingMode.EHolingModeUnknow;

    private void updateHolingMode(Types.SActivityKeyInfo info) {
        // Both candidate views are updated only on a real change to a known mode.
        if (info.holingMode != Types.THolingMode.EHolingModeUnknow && holingMode != info.holingMode) {
            holingMode = info.holingMode;
            womanCandidateView.setHolingMode(holingMode);
            manCandidateView.setHolingMode(holingMode);
        }
    }

    /**
     * Redraws every seat in info and then the join and talk buttons. position is used directly as
     * the index into guestAvatars, so it must lie in 0 to 7. The user's own seat is found by a
     * nonzero uid match, which sets myGuestSeatIndex and replaces mySex. The button and
     * status-text branch sits inside the loop, so it runs once per seat with the same info and
     * ends in the same state.
     */
    private void updateGuestSeats(Types.SActivityKeyInfo info) {
        long myGuestSeatIndex = -1;
        boolean myGuestSeat = false;
        for (int i = 0; i < info.guestSeatInfo.size(); i++) {
            Types.SGuestSeatInfo guestSeatInfo = info.guestSeatInfo.get(i);
            int pos = (int) guestSeatInfo.position;

            GuestAvatar.Gender _gender = guestSeatInfo.sex == Types.TSex.EMale
                    ? GuestAvatar.Gender.MAN : GuestAvatar.Gender.WOMAN;
            guestAvatars[pos].setSeat(_gender, pos + 1);
            guestAvatars[pos].setUid(guestSeatInfo.uid);
            // A myUid of 0 never counts as seated, even though empty seats also carry uid 0.
            if (model.getMyUid() != 0 && model.getMyUid() == guestSeatInfo.uid) {
                myGuestSeatIndex = guestSeatInfo.position;
                mySex = guestSeatInfo.sex;
                myGuestSeat = true;
            }
            if (guestSeatInfo.uid > 0) {
                guestAvatars[pos].setEnabled(true);
                if (guestSeatInfo.uid == model.getMyUid()) {
                    guestAvatars[pos].setName(getResources().getString(R.string.engagement_me));
                    guestAvatars[pos].setAvatar(model.getMyPortrait());
                    SLog.e("onGuestSeatInfo", "my portrait:" +model.getMyPortrait());
                } else {
                    // With no cached info the name and avatar stay as they were; onGetUserInfo
                    // fills them in later when the info arrives.
                    UserInfo userInfo = model.getUserBaseInfo(guestSeatInfo.uid);
                    if (userInfo != null) {
                        guestAvatars[pos].setName(userInfo.nickname);
                        guestAvatars[pos].setAvatar(userInfo.portrait);
                    }
                }
            } else {
                guestAvatars[pos].setEnabled(false);
            }

            // Seats at positions 0 to 3 get hat index 0 drawn below; positions 4 to 7 get hat
            // index 1 drawn on top.
            if (guestSeatInfo.bestExtInfo.bestIcon.length() > 0) {
                int hatIndex;
                boolean isTop;
                if (pos <= 3) {
                    hatIndex = 0;
                    isTop = false;
                } else {
                    hatIndex = 1;
                    isTop = true;
                }
                String icon = model.getFullGodUrl(guestSeatInfo.bestExtInfo.bestIcon
                        , guestSeatInfo.sex.getValue()
                        , (int) (guestSeatInfo.bestExtInfo.bestLevel)
                        , hatIndex);
                guestAvatars[pos].showHat(
                        icon,
                        isTop,
                        guestSeatInfo.bestExtInfo.bestLevel,
                        guestSeatInfo.uid);
            } else {
                guestAvatars[pos].hideHats();
            }

            // show status icon
            if (info.voteStatus == Types.TVoteStatus.EInVoted
                    || info.voteStatus == Types.TVoteStatus.EInCollected) /* 正在查找配对中 */ {
                // Only occupied seats change here; an empty seat keeps its state text until
                // resetAll below clears it.
                if (guestSeatInfo.uid != 0 && guestSeatInfo.lover > 0) /* 已被选择*/ {
                    guestAvatars[pos].showSelectedState();
                } else if (guestSeatInfo.uid != 0 && guestSeatInfo.lover == 0) /* 未被选择*/ {
                    guestAvatars[pos].showUnselectedState();
                }
            } else {
                guestAvatars[pos].hideStateText();
            }
            guestAvatars[pos].setSwingVisible(guestSeatInfo.bestExtInfo.charmLevel > 0);

            // 显示匹配特效
            if (guestSeatInfo.published) {
                SLog.e("onKeyInfo", String.format(
                        "onKeyInfoNotice guest is published uid:%d lover:%d",
                        guestSeatInfo.uid,
                        guestSeatInfo.lover));
                updateLoverState(info, guestSeatInfo, guestAvatars[pos], false);
            } else {
                guestAvatars[pos].setLover(-1);
            }

            // resetAll runs after the seat's other updates, so an empty seat ends up cleared
            // whatever was set on it above.
            if (guestSeatInfo.uid == 0) {
                guestAvatars[pos].resetAll();
            }

            if (info.voteStatus == Types.TVoteStatus.EBeforeVoted) {
                guestAvatars[pos].updateSelectButton(false);
            }

            if (info.activityStatus == Types.TActivityStatus.EActivityNotStart ||
                    info.activityStatus == Types.TActivityStatus.EActivityPaused) {
                updateStatusText(statusNotStart);
                joinButton.setEnabled(false);
                SLog.e("EngagementMainActivity", " mJoinBtn.setEnabled(false) ");
                showNotStartedButton();
            } else {
                joinButton.setEnabled(true);
                SLog.e("EngagementMainActivity", " mJoinBtn.setEnabled(true)");
                if (lastVoteStatus != info.voteStatus) {
                    lastVoteStatus = info.voteStatus;
                    if (info.voteStatus == Types.TVoteStatus.EBeforeVoted) {
                    }
                    if (info.voteStatus == Types.TVoteStatus.EInVoted) {
                    }
                    if (info.voteStatus == Types.TVoteStatus.EInCollected) {
                    }
                }
                // publishedUids is cleared in EBeforeVoted and EInVoted but kept through
                // EInCollected, so each pair's match effect plays once per result phase and can
                // play again in the next round.
                if (info.voteStatus == Types.TVoteStatus.EBeforeVoted) {
                    updateStatusText(statusStart1);
                    publishedUids.clear();
                }
                if (info.voteStatus == Types.TVoteStatus.EInVoted) {
                    updateStatusText(statusStart2);
                    publishedUids.clear();
                }
                if (info.voteStatus == Types.TVoteStatus.EInCollected) {
                    updateStatusText(statusStart3);
                }
                // A user who is not seated sees join or cancel depending on whether the model
                // holds a wait position; -1 means none.
                if (myGuestSeatIndex < 0) {
                    if (model.getWaitPosition() == -1) {
                        showJoinButton();
                    } else {
                        showJoinCancelButton();
                    }
                } else {
                    // A seated user no longer waits: the talk button is shown disabled with the
                    // wait text, and refreshChorusList, called after this in onKeyInfo, enables it
                    // if the user is in the chorus.
                    model.resetWaitPosition();
                    showJoinCancelButton();
                    joinButton.setVisibility(View.INVISIBLE);
                    talkButton.setVisibility(View.VISIBLE);
                    talkButton.setText(getString(R.string.engagement_talk_wait));
                    talkButton.setEnabled(false);
                    joined = false;
                }
            }

        } //end for

        // The sit-down event is reported only on the change from not seated to seated, not on
        // every snapshot while seated.
        if (myGuestSeat && !wasSittingDown) {
            StatisticsLogic.getInstance().reportEvent("v2_SitDown_Show");
        }
        wasSittingDown = myGuestSeat;

        if (myGuestSeatIndex >= 0) {
            // During EInVoted a seated user sees select buttons only on occupied seats of the
            // other sex; in other states every seat other than the user's has its select button
            // hidden.
            if (info.voteStatus == Types.TVoteStatus.EInVoted) {
                for (int i = 0; i < info.guestSeatInfo.size(); i++) {
                    Types.SGuestSeatInfo guestSeatInfo = info.guestSeatInfo.get(i);
                    boolean isDisplay = (guestSeatInfo.sex != mySex && guestSeatInfo.uid > 0);
                    guestAvatars[(int) guestSeatInfo.position].setSelectButtonVisible(isDisplay);
                }
            } else {
                for (int i = 0; i < guestAvatars.length; i++) {
                    if (guestAvatars[i].getUid() != model.getMyUid()) {
                        if (model.getMyUid() == 0) {
                            // 游客
                        } else {
                            guestAvatars[i].setSelectButtonVisible(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the seat whose uid equals guestSeatInfo.lover and takes its position. When
     * interactive, a mutual choice, with both seats published and the other seat's lover equal to
     * this uid, plays the match effect. Example: uid 10 has lover 20, and the seat of uid 20 at
     * position 2 has lover 10 with both published; publishMatch runs and the avatar gets
     * setLover(2). found is only tracked in the interactive case, for the log.
     */
    private void updateLoverState(Types.SActivityKeyInfo info,
                                  Types.SGuestSeatInfo guestSeatInfo, GuestAvatar avatar, boolean interactive) {
        long pos = -1;
        boolean found = false;
        boolean matched = false;
        for (int j = 0; j < info.guestSeatInfo.size(); j++) {
            Types.SGuestSeatInfo maleSeat = info.guestSeatInfo.get(j);
            if (maleSeat.uid == guestSeatInfo.lover) {
                pos = maleSeat.position;
                if (interactive) {
                    if (maleSeat.published) {
                        if (guestSeatInfo.published &&
                                maleSeat.lover == guestSeatInfo.uid) {
                            SLog.e("onPublishLove", String.format("match uid:%d lover:%d",
                                    guestSeatInfo.uid,
                                    guestSeatInfo.lover));
                            publishMatch(maleSeat, guestSeatInfo);
                            matched = true;
                        } else {
                            SLog.e("onPublishLove", String.format(
                                    "Lover does not love you ,not match :%d lover:%d",
                                    maleSeat.uid,
                                    maleSeat.lover));
                        }
                    } else {
                        SLog.e("onPublishLove", String.format(
                                "Lover does not published,please wait uid:%d lover:%d",
                                guestSeatInfo.uid,
                                guestSeatInfo.lover));
                    }
                    found = true;
                }
            }
        }
        if (interactive && !found) {
            SLog.e("onPublishLove", String.format("Does not find lover of uid:%d lover:%d",
                    guestSeatInfo.uid,
                    guestSeatInfo.lover));
        }
        // 最后再更新状态，以使匹配动画在蒙板之上
        if (pos == -1) {
            avatar.showUnselectedState();
        } else {
            if (guestSeatInfo.published) {
                avatar.setLover(pos);
            } else {
                avatar.showSelectedState();
            }
        }
    }

    /**
     * The effect is skipped when either uid is already in publishedUids. guestA is taken as the
     * woman only when its sex is EFemale; otherwise it is treated as the man. Example: guestA
     * female at position 1 and guestB at position 6 give female 1 and male 6, shown as seats 2 and
     * 7.
     */
    private void publishMatch(Types.SGuestSeatInfo guestA, Types.SGuestSeatInfo guestB) {
        for (int i = 0; i < publishedUids.size(); i++) {
            long uid = publishedUids.get(i);
            if (uid == guestA.uid || uid == guestB.uid) {
                SLog.e("showMatchResult", String.format(
                        "Found Published Uid,would not publish match again...%d", uid));
                return;
            }
        }
        int male;
        int female;
        SLog.e("showMatchResult", "Published match");
        if (guestA.sex == Types.TSex.EFemale) {
            female = (int) guestA.position;
            male = (int) guestB.position;
        } else {
            female = (int) guestB.position;
            male = (int) guestA.position;
        }
        explosionLights.setData(guestAvatars[female].getAvatar(),
                female + 1,
                guestAvatars[male].getAvatar(),
                male + 1,
                guestAvatars[female].getName(),
                guestAvatars[male].getName());
        explosionLights.play();
        // 发布之后，将发布的id保存起来，避免重复显示匹配特效
        publishedUids.add(guestB.uid);
        publishedUids.add(guestA.uid);
    }

    /**
     * Flags every seat whose uid is in the list. This can only enable the user's talk button;
     * taking it away is left to updateGuestSeats and onChorusChanged.
     */
    private void updateChorusState(List<Long> chorusList) {
        for (int i = 0; i < guestAvatars.length; i++) {
            GuestAvatar avatar = guestAvatars[i];
            boolean isChorus = false;
            for (Long chorusUid : chorusList) {
                if (chorusUid == avatar.getUid()) {
                    isChorus = true;
                    break;
                }
            }

            avatar.setChorusState(isChorus);
            if (isChorus && avatar.getUid() == model.getMyUid() && model.getMyUid() != 0) {
                talkButton.setVisibility(View.VISIBLE);
                talkButton.setEnabled(true);
                joinButton.setVisibility(View.INVISIBLE);
                talkButton.setText(getString(R.string.engagement_talk));
            }
        }
    }

    /**
     * 点击低保接口
     */
    private void pickupFreeProps() {
        // Nothing is sent when no character was clicked. Otherwise the click count is doubled and
        // capped at renpinNumber: with renpinNumber 7, three clicks send 6 and five clicks send 7,
        // each with the batchId of the event.
        if (renpinClicked > 0) {
            renpinClicked *= 2;
            if (renpinClicked > renpinNumber) {
                renpinClicked = renpinNumber;
            }
            model.sendPickupFreeProps(renpinClicked, batchId);
        }
    }

    /**
     * Removes the talking indicator even when the microphone is already closed.
     */
    private void stopSpeaking() {
        hideTakingView();
        if (model.isMicOpened()) {
            model.openMic(false);
        }
    }

    private void startSpeaking() {
        List<Long> chorusList = model.getChorusList();
        boolean isChorus = false;
        for (Long uid : chorusList) {
            if (model.getMyUid() == uid) {
                isChorus = true;
                break;
            }
        }
        // Only a chorus member with a closed microphone starts speaking; a second press while open
        // does nothing.
        if (isChorus && !model.isMicOpened()) {
            showTakingView();
            model.openMic(true);
        }
    }

    @Override
    public void onKeyInfo(Types.SActivityKeyInfo info) {
        // Seats come first because updateGuestSeats sets mySex and disables the talk button for
        // seated users; refreshChorusList runs last so it can enable the button again for a chorus
        // member.
        updateGuestSeats(info);
        updateHolingMode(info);
        refreshChorusList();
    }

    @Override
    public void onGetUserInfo(@NotNull UserInfo userInfo) {
        for (int i = 0; i < guestAvatars.length; i++) {
            // The uid > 0 check keeps empty seats, which carry uid 0, from taking another user's
            // name.
            if (guestAvatars[i].getUid() == userInfo.uid && userInfo.uid > 0) {
                guestAvatars[i].setName(userInfo.nickname);
                guestAvatars[i].setAvatar(userInfo.portrait);
            }
        }
    }

    @Override
    public void onStartSpeak(long uid) {
        // Every seat holding the uid is marked, not just the first.
        for (int i = 0; i < guestAvatars.length; i++) {
            if (guestAvatars[i].getUid() == uid) {
                guestAvatars[i].setShowTakingStates(true);
            }
        }
    }

    @Override
    public void onStopSpeak(long uid) {
        for (int i = 0; i < guestAvatars.length; i++) {
            if (guestAvatars[i].getUid() == uid) {
                guestAvatars[i].setShowTakingStates(false);
            }
        }
    }

    @Override
    public void onActivityInfo(Types.SShowLoveInfo showLoveInfo, Types.SPublicLoveInfo publicLoveInfo, Types.SGuestLeaveInfo guestLeaveInfo) {
        Types.SActivityKeyInfo info = model.getKeyInfo();
        boolean iamGuest = false;
        for (int i = 0; i < info.guestSeatInfo.size(); i++) {
            Types.SGuestSeatInfo seatInfo = info.guestSeatInfo.get(i);
            GuestAvatar avatar = guestAvatars[(int) seatInfo.position];
            // 处理通知-用户专属献花
            if (publicLoveInfo != null && seatInfo.uid == publicLoveInfo.guestUid) {
                updateLoverState(info, seatInfo, avatar, true);
            }
            if (seatInfo.uid == model.getMyUid()) {
                iamGuest = true;
            }
        }

        // The compere is excluded along with seated guests, so only audience members get the
        // characters.
        boolean isCompere = info.compereInfo.uid == model.getMyUid();

        // 处理通知-点击头像获取免费礼物
        boolean justEntered = enterTime > 0
                && (System.currentTimeMillis() - enterTime) < 5000;
        // The characters start only while the activity is resumed, at least 5000 ms after
        // onCreate, for a user who is neither guest nor compere, and only when showLoveInfo is
        // present.
        if (getActivityState() == ActivityState.ActivityResumed && !justEntered && !iamGuest && !isCompere && showLoveInfo != null) {
            batchId = showLoveInfo.batchId;
            renpinRemaining = showLoveInfo.number;
            renpinClicked = 0;
            renpinNumber = showLoveInfo.number;
            // The character count is half the prop count rounded down, made odd for an odd count
            // and even for an even one, capped at 11 or 10. Examples: 9 gives 4 then 5; 7 gives 3;
            // 1 gives 0 then 1; 2 gives 1 then 2; 30 gives 15, then 16, capped to 10; 0 gives no
            // characters.
            int number = (int) (renpinRemaining / 2.0);
            if (renpinRemaining % 2 > 0) { // 奇数
                if (number % 2 == 0) {
                    ++number;
                }
                if (number > 11) {
                    number = 11;
                }
            } else { // 偶数
                if (number % 2 > 0) {
                    ++number;
                }
                if (number > 10) {
                    number = 10;
                }
            }
            // From here on renpinRemaining counts the characters not yet finished, not the prop
            // count. A click, or the end of an unclicked character's animation, decrements it.
            renpinRemaining = number;
            renpinTotal = number;
            SLog.e("onActivityInfo", "renpin num is:" + number);
            for (int i = 0; i < number; i++) {
                final CharacterAnimation animation = new CharacterAnimation(this);
                animation.setRenpinButtonClickedCallback(new CharacterAnimation.RenpinButtonClickedCallback() {
                    @Override
                    public void onRenpinButtonClicked() {
                        // CharacterAnimation reports no animation end for a clicked character, so
                        // each character decrements renpinRemaining once.
                        renpinClicked++;
                        renpinRemaining--;
                        if (renpinRemaining == 0) {
                            pickupFreeProps();
                        }
                        // The character whose click brings the count up to an odd renpinTotal gets
                        // the second drawable; every other clicked character gets the fourth. With
                        // five characters all clicked, the fifth click gets the second drawable.
                        boolean isMiddle = (renpinTotal == renpinClicked && (renpinTotal % 2) > 0);
                        animation.setHeartDrawableRes(isMiddle ? R.drawable.engagement_character2 :
                                R.drawable.engagement_character4);
                    }
                });
                animation.setAnimationOverCallback(new CharacterAnimation.AnimationOverCallback() {
                    @Override
                    public void onAnimationOver() {
                        // When the last character finishes, pickupFreeProps runs, and it sends a
                        // request only when at least one character was clicked.
                        renpinRemaining--;
                        if (renpinRemaining == 0) {
                            pickupFreeProps();
                        }
                    }
                });
                animation.start();
            }
        }
    }

    @Override
    public void onJoinSuccess(long positionInList) {
        // The prompt shows a 1-based rank, so positionInList 0 is shown as 1.
        SLog.e("onJoinSuccess", "positionInList:" + positionInList);
        new PromptDialog(EngagementMainActivity.this).showPrompt(
                PromptDialog.PromptDialogType.joinSuccess,
                String.format("你当前排名：%d", (positionInList + 1)));
        showJoinCancelButton();
        // Candidate lists are requested again after a join so an open list shows the new queue.
        model.sendGetCandidateRequest(mySex);
        // With no wait position kept by the model, the talk button replaces the join button.
        if (model.getWaitPosition() == -1) {
            joinButton.setVisibility(View.INVISIBLE);
            talkButton.setVisibility(View.VISIBLE);
        }
        joined = true;
    }

    @Override
    public void onJoinFailed() {
        // A failed join shows the join button again and clears joined.
        showJoinButton();
        joined = false;
    }

    @Override
    public void onCancelJoinSuccess() {
        new PromptDialog(EngagementMainActivity.this)
                .showPrompt(PromptDialog.PromptDialogType.joinCancel);
        // After leaving the queue, the join button returns and the candidate lists are requested
        // again.
        showJoinButton();
        model.sendGetCandidateRequest(mySex);
        joined = false;
    }

    @Override
    public void onSendLove(long uid) {
        // Only the seat holding the chosen uid keeps its select button marked; every other seat is
        // unmarked.
        for (int i = 0; i < guestAvatars.length; i++) {
            guestAvatars[i].updateSelectButton(guestAvatars[i].getUid() == uid);
        }
    }

    @Override
    public void onSendUserSuccess() {
        // Shown when the like from the floating menu is accepted.
        new PromptDialog(EngagementMainActivity.this)
                .showPrompt(PromptDialog.PromptDialogType.loved);
    }

    @Override
    public void onSendUserSupport() {
        new PromptDialog(EngagementMainActivity.this)
                .showPrompt(PromptDialog.PromptDialogType.lovedMore);
    }

    @Override
    public void onGuestCannotSupportSameSex() {
        // Shown when a guest tries to like someone of the same sex.
        new PromptDialog(EngagementMainActivity.this)
                .showPrompt(PromptDialog.PromptDialogType.chooseIsomerism);
    }

    @Override
    public void sendSayHiSuccess() {
        new PromptDialog(EngagementMainActivity.this)
                .showPrompt(PromptDialog.PromptDialogType.sayHi);
    }

    @Override
    public void sendSayHiSend() {
        new PromptDialog(EngagementMainActivity.this)
                .showPrompt(PromptDialog.PromptDialogType.sendHi);
    }

    @Override
    public void sendSayHiFail() {
        new PromptDialog(EngagementMainActivity.this)
                .showPrompt(PromptDialog.PromptDialogType.sendHiFail);
    }

    @Override
    public void onChorusChanged(long uid, boolean isChorus) {
        boolean inseat = false;
        // Only the first seat with the uid is updated; inseat records whether the uid was found in
        // a seat at all.
        for (int i = 0; i < guestAvatars.length; i++) {
            GuestAvatar avatar = guestAvatars[i];
            if (avatar.getUid() == uid) {
                avatar.setChorusState(isChorus);
                inseat = true;
                break;
            }
        }

        long myUid = model.getMyUid();
        SLog.e("EngagementMainActivity", "onChorusChanged (uid = myUid)=" + (uid == myUid) + " myUid=" + myUid + " " +
                "open=" + isChorus + " userInSeat=" + inseat);
        // For the user's own uid, being in a seat and in the chorus enables talking. Any other
        // case closes the microphone, disables the button with the wait text, removes the talking
        // indicator and clears the user's speaking marker.
        if (uid == myUid && myUid != 0) {
            if (inseat & isChorus) {
                talkButton.setVisibility(View.VISIBLE);
                talkButton.setEnabled(true);
                joinButton.setVisibility(View.INVISIBLE);
                talkButton.setText(getString(R.string.engagement_talk));
            } else {
                // 合唱状态取消
                talkButton.setEnabled(false);
                model.openMic(false);
                talkButton.setText(getString(R.string.engagement_talk_wait));
                hideTakingView();
                for (int i = 0; i < guestAvatars.length; i++) {
                    GuestAvatar avatar = guestAvatars[i];
                    if (avatar.getUid() == myUid) {
                        avatar.setShowTakingStates(false);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first menu key press opens rootTile's more menu and consumes the event; held
        // repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
            rootTile.showMoreMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Null at start, so the first running snapshot counts as a vote status change.
     */
    private Types.TVoteStatus lastVoteStatus;

    private GiftMainPager giftPager;

    private EngagementMessageBroad messageBroad;

    private EngagementRootTile rootTile;

    private View inputDismissView;

    private GiftAnimationController giftAnimation;

    private Button talkButton;

    private ImageButton manCandidateButton;

    private ImageButton womanCandidateButton;

    private Button linkButton;

    private Button joinButton;

    private CandidateView womanCandidateView;

    private CandidateView manCandidateView;

    private View sceneView;

    /**
     * Indexed by the seat position in key info; the seat number shown on screen is index + 1.
     */
    private GuestAvatar[] guestAvatars = new GuestAvatar[8];

    /**
     * 低保个数
     */
    private long renpinNumber;

    /**
     * 剩余点击次数（含点击触发的）
     */
    private long renpinRemaining;

    /**
     * 点击次数
     */
    private long renpinClicked;

    /**
     * 动画的初始总数
     */
    private long renpinTotal;

    /**
     * Taken from showLoveInfo and sent back with sendPickupFreeProps so the request matches that
     * notice.
     */
    private long batchId;

    /**
     * Stays 0 when the window has no action bar; it is passed to every popup that is placed by
     * screen position.
     */
    private int actionBarHeight = 0;

    /**
     * Decides the join button colours and which seats show select buttons during voting.
     */
    private Types.TSex mySex = Types.TSex.EUnknown;

    /**
     * Searched linearly by publishMatch and cleared by updateGuestSeats at the start of each vote
     * round.
     */
    private List<Long> publishedUids = new ArrayList<>();

    private ExplosionLights explosionLights;
    private FloatingMenu floatingMenu;

    private ImageView takingView;

    @Override
    public void onGiftNotification(Types.SSendGiftInfo info) {
        // A null notice is ignored; otherwise the gift animation is queued and the receiving seat
        // or rootTile lights up.
        if (info != null) {
            giftAnimation.addGift(info);
            lightGuest(info.recvUid);
        }
    }

    @Override
    public void onJoinChannelSuccess(boolean isJoinGame) {

    }

    @Override
    public void onJoinChannelFailed(int retCode) {
        // The screen closes only when join status is 2, as set by onPause or by an anonymous tap,
        // and the status is reset to 0 first.
        if (getModel(PreLoginModel.class).getJoinStatus() == 2) {
            getModel(PreLoginModel.class).setJoinStatus(0);
            finish();
        }
    }

    @Override
    public void onQuitChannel() {
        // Leaving the channel always closes this screen.
        finish();
    }

    @Override
    public void onCandidateListUpdate(List<Types.SCandidateInfo> candidateMan, List<Types.SCandidateInfo> candidateWoman) {
        // Lists go only to candidate views that are open; a closed view gets its data on the next
        // requestCandidates.
        if (manCandidateView.isShown()) {
            manCandidateView.onCandidateResponse(candidateMan, Types.TSex.EMale);
        }
        if (womanCandidateView.isShown()) {
            womanCandidateView.onCandidateResponse(candidateWoman, Types.TSex.EFemale);
        }

        Types.SActivityKeyInfo info = model.getKeyInfo();
        // When key info is missing or the activity is running, the buttons follow queue and seat
        // state: a wait position shows cancel and sets joined, a seat shows the talk button, and
        // otherwise the join button appears. A not-started or paused activity shows the
        // not-started button and status.
        if (info == null || (info.activityStatus != Types.TActivityStatus.EActivityNotStart &&
                info.activityStatus != Types.TActivityStatus.EActivityPaused)) {

            boolean inseat = false;
            for (int j = 0; j < guestAvatars.length; j++) {
                GuestAvatar avatar = guestAvatars[j];
                // The myUid > 0 check stops a user without a uid from matching empty seats, which
                // carry uid 0.
                if (avatar.getUid() == model.getMyUid() && model.getMyUid() > 0) {
                    inseat = true;
                    break;
                }
            }
            if (model.getWaitPosition() != -1) {
                showJoinCancelButton();
                joined = true;
            } else {
                if (inseat) {
                    talkButton.setVisibility(View.VISIBLE);
                    joinButton.setVisibility(View.INVISIBLE);
                } else {
                    showJoinButton();
                }
                joined = false;
            }
        } else {
            showNotStartedButton();
            updateStatusText(statusNotStart);
        }
    }

    @Override
    public void onJoinChannelStart() {
        // Starting a new channel join clears every seat, resets the buttons and status label, and
        // closes any open candidate list so nothing from the previous channel stays on screen.
        for (int i = 0; i < guestAvatars.length; i++) {
            guestAvatars[i].resetAll();
        }
        showNotStartedButton();
        updateStatusText(statusNotStart);
        if (womanCandidateView.isShown()) {
            womanCandidateView.hide();
        }
        if (manCandidateView.isShown()) {
            manCandidateView.hide();
        }
    }

    /**
     * 0 until onCreate sets it; while it is 0 onActivityInfo never treats the user as just
     * entered.
     */
    private long enterTime = 0;

    /**
     * Exposed through isJoined; set by the join callbacks and candidate updates and cleared once
     * the user is seated.
     */
    private boolean joined = false;

    /**
     * Whether the user held a seat in the last snapshot; used for the sit-down statistics and for
     * direct selection during voting.
     */
    private boolean wasSittingDown = false;

    /**
     * The four constants match the cases in updateStatusText; currentStatus starts at -1, which
     * matches none, so the first update always runs.
     */
    private final int statusNotStart = 0;

    private final int statusStart1 = 1;

    private final int statusStart2 = 2;

    private final int statusStart3 = 3;

    private int currentStatus = -1;
}
