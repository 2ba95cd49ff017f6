/*
 * Fragment that runs the top bar of an engagement channel screen: the channel title, ID and person
 * count, the compere's name and avatar, a back arrow, an overflow menu and a floating menu on the
 * avatar. It registers with NotificationCenter in onCreate so the engagement callbacks it
 * implements reach it, and it unregisters in onDestroy. The channel-info, online-count and
 * sub-channel callbacks all call refreshChannelInfo, which rereads EngagementModel each time
 * rather than caching. compereUid is the shared state: compere callbacks set it, and it decides
 * which gift animations play and which user-info updates are applied. Leaving goes through
 * exitChannel, which may ask for confirmation, send a leave notice, quit the channel and finish
 * the hosting EngagementMainActivity.
 */
package com.duowan.makefriends.engagement;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.CustomMenu;
import com.duowan.makefriends.common.MFTitle;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.MessageBox;
import com.duowan.makefriends.common.SelectDialog;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.engagement.dialog.PromptDialog;
import com.duowan.makefriends.engagement.view.Avatar;
import com.duowan.makefriends.engagement.view.floatingMenu.FloatingMenu;
import com.duowan.makefriends.main.util.NetworkVLResHandler;
import com.duowan.makefriends.misc.FavouriteLogic;
import com.duowan.makefriends.person.PersonInfoActivity;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.makefriends.vl.VLUtils;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Types;

import org.jetbrains.annotations.NotNull;

public class EngagementRootTile extends Fragment implements IPersonalCallBack.GetBaseUserInfo, EngagementCallbacks.ChannelFullInfoCallback,
        EngagementCallbacks.ChannelKickedByOtherClientCallback,
        EngagementCallbacks.ChannelOnlineCountCallback,
        EngagementCallbacks.CompereInfoCallback,
        EngagementCallbacks.JoinChannelStartCallback,
        EngagementCallbacks.ReportCallback,
        EngagementCallbacks.SubChannelChangedCallback,
        EngagementCallbacks.SubChannelDetailChangedCallback {
    /**
     * Looked up once in onCreate and read by nearly every callback, so it must be set before any
     * view or callback code runs.
     */
    private EngagementModel engagementModel;

    private MFTitle title;
    private ImageView promptImage;
    private TextView personCountText;
    private TextView hostNameText;
    private TextView channelIdText;
    private Avatar hostAvatar;
    private FrameLayout giftBackground;

    private FloatingMenu floatingMenu;
    /**
     * Uid of the current compere, or 0 when there is none; onCompereInfo and onJoinChannelStart
     * write it, and playGiftAnimation and onGetUserInfo compare against it.
     */
    private long compereUid = 0;
    // uid value that means "no compere"
    private long invalidUid = 0xFFFFFFFFl;

    /**
     * Stays -1 until the first onChannelOnlineCount, and is passed unchanged to the channel-users
     * screen from the overflow menu.
     */
    private long channelOnlineCount = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration makes this fragment receive every callback interface it implements; it must
        // be paired with removeObserver in onDestroy, or the fragment keeps getting callbacks
        // after it is gone.
        NotificationCenter.INSTANCE.addObserver(this);

        engagementModel = VLApplication.instance().getModelManager().getModel(EngagementModel.class);
        MakeFriendsApplication.instance().init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initViews must come before bindListeners, which sets icons on the
        // title and a listener on hostAvatar. initFloatingMenu must run before any avatar click,
        // because that click shows floatingMenu.
        View root = inflater.inflate(R.layout.engagement_root_title, container, false);
        initViews(root);
        initFloatingMenu();
        bindListeners();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reuses the callback path to fill the title, count and ID from whatever the model already
        // holds, so the bar is not blank until the next notification.
        onChannelFullInfo(engagementModel.getChannelAsid());

        // Overwrites the count set just above with the model's display count instead of
        // channelInfo.userCount.
        personCountText.setText(String.valueOf(engagementModel.getDisplayChannelUserCount()));
        // Shows the compere only when key info, its compere and a cached UserInfo all exist;
        // otherwise the avatar stays disabled until onCompereInfo arrives.
        Types.SActivityKeyInfo info = engagementModel.getKeyInfo();
        if (info != null && info.compereInfo != null) {
            final UserInfo userInfo = VLApplication.instance().getModel(CommonModel.class).getBaseUserInfo(info.compereInfo.uid);
            if (userInfo != null) {
                onCompereInfo(userInfo.uid, userInfo.nickname, userInfo.portrait);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshChannelInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.INSTANCE.removeObserver(this);
        // Dropped here, and nothing else clears it, so click handlers that run later would find it
        // null.
        floatingMenu = null;
    }

    /**
     * Built once in initViews, because it needs the activity; its confirm button hides the box,
     * quits the channel and finishes the activity.
     */
    private MessageBox kickedDialog;

    private void initViews(View root) {
        title = (MFTitle) root.findViewById(R.id.engagement_root_title);
        promptImage = (ImageView) root.findViewById(R.id.engagement_root_prompt);
        personCountText = (TextView) root.findViewById(R.id.engagement_root_personCount);
        hostNameText = (TextView) root.findViewById(R.id.engagement_root_hostName);
        channelIdText = (TextView) root.findViewById(R.id.engagement_root_channelId);
        hostAvatar = (Avatar) root.findViewById(R.id.engagement_root_hostPortrait);
        giftBackground = (FrameLayout) root.findViewById(R.id.engagement_root_GiftBackground);

        // Only onChannelKickedByOtherClient shows this box, and only if it is not already showing.
        kickedDialog = new MessageBox(getActivity());
        kickedDialog.setMessageText(R.string.engagement_beKicked_other_client);
        kickedDialog.setConfirmButton(getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kickedDialog.hideBox();
                engagementModel.quitChannel();
                getActivity().finish();
            }
        });

        // Starts with an empty title and a disabled avatar, the same state onJoinChannelStart
        // restores, until channel and compere info arrive.
        title.setTitleTextWithColor("", R.color.common_title_red_text);
        hostAvatar.setEnabled(false);
    }

    private void initFloatingMenu() {
        List<Pair<Integer, View.OnClickListener>> actions = new ArrayList<>();
        // Gift bubble: closes the menu, then asks the host activity to open its gift panel; the
        // cast assumes the host is EngagementMainActivity.
        actions.add(new Pair<Integer, View.OnClickListener>(R.drawable.engagement_bubble_gift, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsLogic.getInstance().reportEvent("v2_GiftPeople_Show");
                floatingMenu.toggle();
                ((EngagementMainActivity) getActivity()).showGiftPanel(0);
            }
        }));
        actions.add(new Pair<Integer, View.OnClickListener>(R.drawable.engagement_bubble_card, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsLogic.getInstance().reportEvent("v2_HostInfo_Show");
                // Opens the profile for the uid held on hostAvatar, which onCompereInfo sets to
                // the compere.
                PersonInfoActivity.navigateFrom(view.getContext(), hostAvatar.getUid());
                floatingMenu.toggle();
            }
        }));
        floatingMenu = new FloatingMenu(getActivity(),
                getResources().getDimensionPixelSize(R.dimen.engagement_floating_menu_size),
                getResources().getDimensionPixelSize(R.dimen.engagement_floating_menu_margin),
                R.drawable.engagement_bubble,
                getResources().getDimensionPixelSize(R.dimen.engagement_floating__menu_radius),
                actions,
                true);
    }

    private void bindListeners() {
        hostAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anonymous users are sent to login with join status 2 instead of getting the
                // floating menu. Because the avatar is disabled when there is no compere, this
                // handler only runs once a compere is set.
                if (((VLActivity) getActivity()).getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                    ((VLActivity) getActivity()).getModel(PreLoginModel.class).setJoinStatus(2);
                    Navigator.INSTANCE.toLogin(getActivity());
                } else {
                    floatingMenu.show(view, FloatingMenu.Direction.RIGHT, ((EngagementMainActivity) getActivity()).getTopOffset());
                }
            }
        });
        promptImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed guide web page inside the app.
                Navigator.INSTANCE.toWebPage(getActivity(), "http://guide.example/friend_guide.html");
            }
        });
        title.setLeftIcon(R.drawable.common_back_blue_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The back arrow passes false, so exitChannel only finishes the activity and does
               // not call quitChannel here.
               exitChannel(false);
            }
        });
        title.setRightIcon(R.drawable.common_title_more_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu();
            }
        });
    }

    /**
     * Returns true and plays the background animation only when the gift went to the current
     * compere. A running animation is stopped first so that start() restarts it from its first
     * frame. For example, with compereUid 42, a gift to 42 returns true and a gift to 7 returns
     * false with no animation.
     */
    public boolean playGiftAnimation(long userId) {
        boolean isNeedAnim = false;
        if (userId == compereUid) {
            giftBackground.setVisibility(View.VISIBLE);
            // Assumes the layout gives giftBackground an AnimationDrawable background; the cast
            // fails otherwise.
            AnimationDrawable animationDrawable = (AnimationDrawable) giftBackground.getBackground();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable.start();

            isNeedAnim = true;
        }
        return isNeedAnim;
    }

    public void showMoreMenu() {
        final CustomMenu menu = new CustomMenu(getActivity());
        ArrayList<Integer> menus;
        menus = new ArrayList<Integer>();
        menus.add(R.string.engagement_menu_channel);
        menus.add(R.string.engagement_menu_channel_user);
        // The third and fourth items are picked from the current state. When handsfree is on the
        // item reads ting, when off it reads yang. The favourite item reads fav or unfav depending
        // on whether the channel is already saved.
        menus.add(engagementModel.isHandsfree() ? R.string.engagement_menu_ting : R.string.engagement_menu_yang);
        menus.add(!FavouriteLogic.getInstance().isCurrentChannelInFavourite() ? R.string.engagement_menu_fav_channel : R.string.engagement_menu_unfav_channel);
        menus.add(R.string.engagement_menu_report_channel);
        menus.add(R.string.engagement_menu_quit_channel);

        // The menu's result data is an Object array: index 0 is the menu and index 1 is the chosen
        // string resource id, which the switch below matches against the labels added above.
        menu.showMenu(title.getMeasuredWidth() - VLUtils.dpToPx(15.0F), title.getMeasuredHeight(), menus, new VLResHandler(0) {
            @Override
            protected void onComplete(boolean success) {
                Object[] objects = (Object[]) getData();
                final CustomMenu menu = (CustomMenu) objects[0];
                int menuId = (int) objects[1];
                boolean isNeedLogin = false;
                // Reporting and favourites need a real account, so anonymous users get the same
                // login redirect as the avatar click; the other items work without login.
                if (((VLActivity) getActivity()).getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS){
                    isNeedLogin = true;
                }
                switch (menuId) {
                    case R.string.engagement_menu_report_channel:
                        if (isNeedLogin) {
                            ((VLActivity) getActivity()).getModel(PreLoginModel.class).setJoinStatus(2);
                            Navigator.INSTANCE.toLogin(getActivity());
                        } else {
                            StatisticsLogic.getInstance().reportEvent("v2_ReportShow_Show");
                            showReportDialog();
                        }
                        break;
                    case R.string.engagement_menu_channel:
                        Navigator.INSTANCE.toChannelInfo(getActivity());
                        break;
                    case R.string.engagement_menu_channel_user:
                        StatisticsLogic.getInstance().reportEvent("v2_ViewPeopleInShow_Show");
                        Navigator.INSTANCE.toChannelUsers(getActivity(), channelOnlineCount);
                        break;
                    case R.string.engagement_menu_fav_channel:
                    case R.string.engagement_menu_unfav_channel:
                        if (isNeedLogin) {
                            ((VLActivity) getActivity()).getModel(PreLoginModel.class).setJoinStatus(2);
                            Navigator.INSTANCE.toLogin(getActivity());
                            break;
                        }
                        // The favourite state is checked again here instead of trusting the label
                        // shown, so the action always matches the current state.
                        long subSid = engagementModel.getSubSid();
                        Types.SRoomId roomId = engagementModel.getCurRoomid();
                        if (FavouriteLogic.getInstance().isCurrentChannelInFavourite()) {
                            StatisticsLogic.getInstance().reportEvent("v2_DisCollect_Show");
                            FavouriteLogic.getInstance().delChannelFavourite(roomId);
                            new PromptDialog(getActivity()).showPrompt(PromptDialog.PromptDialogType.favCancel);
                        } else {
                            Types.SChannelInfo channelInfo = engagementModel.getChannelInfo();
                            // Sets sid on the object returned by getChannelInfo to the sub-channel
                            // id before it is saved as a favourite, so the favourite points at the
                            // sub-channel the user is in.
                            channelInfo.sid = subSid;
                            StatisticsLogic.getInstance().reportEvent("v2_Collect_Show");
                            FavouriteLogic.getInstance().addChannelFavourite(roomId, channelInfo, null);
                            new PromptDialog(getActivity()).showPrompt(PromptDialog.PromptDialogType.favSuccess);
                        }
                        break;
                    case R.string.engagement_menu_ting:
                    case R.string.engagement_menu_yang:
                        // Turns handsfree to the opposite of the model's state. For example, if
                        // isHandsfree() is false, the menu showed yang, this sets handsfree to
                        // true, and the toast shows yang_mode.
                        boolean handsfree = !engagementModel.isHandsfree();
                        RoomModel.handsfree(handsfree);
                        showHandsfreeToast(handsfree);
                        break;
                    case R.string.engagement_menu_quit_channel:
                        StatisticsLogic.getInstance().reportEvent("v2_QuitShow_Show");
                        exitChannel(true);
                        break;
                }
                // Closes the menu after every item, including the ones that start navigation.
                menu.dismiss();
            }
        });
    }

    /**
     * Both branches show the same kind of toast for 2000 ms and differ only in the text.
     */
    private void showHandsfreeToast(boolean handsfree) {
        String content;
        if (handsfree) {
            content = getString(R.string.engagement_menu_yang_mode);
            MFToast.makeToast(getActivity(), 1, content, 2000).show();
        } else {
            content = getString(R.string.engagement_menu_ting_mode);
            MFToast.makeToast(getActivity(), 1, content, 2000).show();
        }
    }

    private void showReportDialog() {
        SelectDialog dialog = new SelectDialog(getActivity());
        List<Object> menus = new ArrayList<Object>();
        menus.add(R.string.engagement_report_seqing);
        menus.add(R.string.engagement_report_baoli);
        menus.add(R.string.engagement_report_fandong);
        menus.add(R.string.engagement_report_cancel);
        dialog.display(null, menus, new VLResHandler() {
            @Override
            protected void onComplete(boolean success) {
                // Here index 1 of the result data is the row position (0–3 in the order added
                // above) and index 2 is the row's text, which is sent as the report reason.
                Object[] objects = (Object[]) getData();
                int itemRestId = (int) objects[1];
                String report = (String) objects[2];
                switch (itemRestId) {
                    case 0:
                    case 1:
                    case 2:
                        reportUser(report);
                        break;
                    // Position 3 is the cancel row, so it sends nothing.
                    case 3:
                        break;
                }
            }
        });
    }

    /**
     * Reports the user shown on hostAvatar, the compere, together with the top and sub channel
     * ids. If the fragment is detached, the handler gets the application context instead of a null
     * activity.
     */
    private void reportUser(String report) {
        Context context;
        if (isAdded()) {
            context = getActivity();
        } else {
            context = MakeFriendsApplication.instance().getApplicationContext();
        }
        MakeFriendsApplication.instance().getModel(CommonModel.class).reportUserFromChannel(hostAvatar.getUid(), engagementModel.getTopSid(), engagementModel.getSubSid(), report,
                new NetworkVLResHandler(context, this) {
            @Override
            protected void onComplete(boolean success) {
                if (success) {
                    MFToast.makeToast(getActivity(), 1, getString(R.string.engagement_report_success), 2000).show();
                } else {
                    MFToast.makeToast(getActivity(), 2, getString(R.string.engagement_report_failure), 2000).show();
                }
            }

            // The network handler calls this when it shows its own failure message; it is replaced
            // with the same failure toast used in onComplete.
            @Override
            public void showToast(Context context) {
                MFToast.makeToast(getActivity(), 2, getString(R.string.engagement_report_failure), 2000).show();
            }
        });
    }

    @Override
    public void onChannelFullInfo(long asid) {
        refreshChannelInfo();
    }

    @Override
    public void onChannelOnlineCount(int cnt) {
        // Stored first so the channel-users screen gets the latest count.
        channelOnlineCount = cnt;
        refreshChannelInfo();
        // Must come after refreshChannelInfo, which writes channelInfo.userCount into the same
        // view; in the other order the pushed count would be replaced by the model's possibly
        // stale value.
        personCountText.setText(String.format(":%d", cnt));
    }

    @Override
    public void onSubChannelDetailChanged(long subId) {
        refreshChannelInfo();
        // A sub-channel detail change also asks the model for a new user page, not just a redraw.
        engagementModel.queryChannelUserPage();
    }

    @Override
    public void onSubChannelChanged() {
        refreshChannelInfo();
    }

    private void refreshChannelInfo() {
        Types.SChannelInfo channelInfo = engagementModel.getChannelInfo();
        String channelTitle;
        // Prefers the model's display title when it is non-null and not empty. For example, a
        // display title of "" falls back to channelInfo.name.
        if (engagementModel.getDisplayChannelTitle() != null && !engagementModel.getDisplayChannelTitle().equals("")) {
            channelTitle = engagementModel.getDisplayChannelTitle();
        } else {
            channelTitle = channelInfo.name;
        }
        title.setTitleTextWithColor(channelTitle, R.color.sub_text_color);
        personCountText.setText(String.format(":%d", channelInfo.userCount));
        // The ID shown is the channel's asid, not the sub-channel id.
        channelIdText.setText(String.format("ID:%d", engagementModel.getChannelAsid()));
    }

    @Override
    public void onCompereInfo(long uid, String nickName, String headUrl) {
        // Uids of 0 or below, and invalidUid, both mean no compere. The bar then shows the no-host
        // text, clears the avatar uid and disables the avatar so the floating menu cannot open.
        if (uid <= 0 || uid == invalidUid) {
            compereUid = 0;
            hostNameText.setText(getString(R.string.engagement_host_noExist));
            hostAvatar.setAvatarUrl("");
            hostAvatar.setUid(0);
            hostAvatar.setEnabled(false);
        } else {
            // A valid compere enables the avatar, which lets bindListeners' click handler open the
            // floating menu.
            compereUid = uid;
            hostNameText.setText(nickName);
            hostAvatar.setAvatarUrl(headUrl);
            hostAvatar.setUid(uid);
            hostAvatar.setEnabled(true);
        }
    }

    @Override
    public void onGetUserInfo(@NotNull UserInfo userInfo) {
        // Ignores info about anyone but the current compere, so a late reply for a previous
        // compere cannot overwrite the bar; compereUid and the avatar uid are left as they are.
        if (compereUid != userInfo.uid || userInfo.uid <= 0 || userInfo.uid == invalidUid) {
            return;
        }
        hostNameText.setText(userInfo.nickname);
        hostAvatar.setAvatarUrl(userInfo.portrait);
        hostAvatar.setEnabled(true);
    }

    public long getCompereUid() {
        return compereUid;
    }

    @Override
    public void onReport() {
        MFToast.makeToast(getActivity(), 0, getString(R.string.engagement_report_success), 2000).show();
    }



    /**
     * True only when the user's own uid is non-zero and matches a uid in guestSeatInfo; a uid of 0
     * never counts as seated.
     */
    private boolean isInGuestSeat() {
        boolean isInGuestSeat = false;
        Types.SActivityKeyInfo info = engagementModel.getKeyInfo();
        // Without key info the user cannot be in a guest seat. Once key info exists, its
        // guestSeatInfo is assumed non-null.
        if (info == null) {
            return false;
        }
        // Stops at the first matching seat.
        for(int i = 0; i < info.guestSeatInfo.size(); i++) {
            if(info.guestSeatInfo.get(i).uid == engagementModel.getMyUid() && engagementModel.getMyUid() != 0) {
                isInGuestSeat = true;
                break;
            }
        }
        return isInGuestSeat;
    }

    /**
     * haveMenu is true only from the overflow menu's quit item. Without it the activity just
     * finishes. With it, the user is asked to confirm when they are in a guest seat or have joined
     * the activity; otherwise the channel is quit at once.
     */
    private void exitChannel(boolean haveMenu) {
        boolean guestSeat = isInGuestSeat();
        if (haveMenu){
            if (guestSeat || ((EngagementMainActivity)getActivity()).isJoined()) {
                // The confirm dialog cannot be dismissed by touching outside it, so it closes only
                // through its two buttons.
                Dialog dialog = new AlertDialog.Builder(getActivity())
                        .setMessage("你正在交友活动中，是否要离开?")
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getString(R.string.conform), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The leave notice is sent only for users who joined but have no
                                // guest seat. A user in a guest seat quits the channel without it.
                                if (((EngagementMainActivity)getActivity()).isJoined() && !guestSeat) {
                                    engagementModel.sendUserLeaveActivity();
                                }
                                engagementModel.quitChannel();
                                getActivity().finish();
                                dialog.dismiss();
                            }
                        }).create();

                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.setCanceledOnTouchOutside(false);

                dialog.show();
            } else {
                // No confirmation is needed here, because the user is neither seated nor joined.
                getActivity().finish();
                engagementModel.quitChannel();
            }
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onChannelKickedByOtherClient() {
        // Kick notices can arrive more than once, and this check keeps a second box from stacking
        // on top of one that is already showing.
        if (!kickedDialog.isShowing()) {
            kickedDialog.showBox();
        }
    }

    @Override
    public void onJoinChannelStart() {
        // Resets the bar to its empty state before a new channel's info arrives: no compere, empty
        // title in the red colour, count 0, no ID, and a disabled avatar.
        compereUid = 0;
        hostAvatar.setAvatarUrl("");
        title.setTitleTextWithColor("", R.color.common_title_red_text);
        personCountText.setText(String.valueOf(0));
        channelIdText.setText("");
        hostNameText.setText(getString(R.string.engagement_host_noExist));
        hostAvatar.setEnabled(false);
    }
}
