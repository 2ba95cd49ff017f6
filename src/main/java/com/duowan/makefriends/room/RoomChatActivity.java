/*
 * Every way in (start, navigateFrom, navigateToRoom) ends in join. join either reopens the current
 * room's screen at once or asks the native core to join and shows the loading dialog. onCreate
 * builds the views, then showRoom fills them from RoomModel and the static native models. showRoom
 * runs again on a new intent and on each join success, and it sets roomInfo and smallRoomId, which
 * sharing, following and info updates rely on. Native notifications and gift callbacks then update
 * single parts of the screen. Leaving, quit, kick and a network break all finish the activity.
 */
package com.duowan.makefriends.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.NetworkChangeCallbacks;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.engagement.data.GiftPayConfirmData;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.util.ViewUtils;
import com.duowan.makefriends.gift.GiftCallback;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.makefriends.gift.bean.SendGiftInfo;
import com.duowan.makefriends.gift.widget.RoomGiftAnimationController;
import com.duowan.makefriends.misc.FavouriteLogic;
import com.duowan.makefriends.model.weekstar.WeekStarModel;
import com.duowan.makefriends.msg.util.MsgUtil;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.room.dialog.RoomGiftDialog;
import com.duowan.makefriends.room.dialog.RoomLoadingDialog;
import com.duowan.makefriends.room.plugin.EmotionPlugin;
import com.duowan.makefriends.room.plugin.PluginsAdapter;
import com.duowan.makefriends.room.plugin.ToolAdapter;
import com.duowan.makefriends.room.plugin.music.RoomSongWidget;
import com.duowan.makefriends.room.plugin.music.SongInfo;
import com.duowan.makefriends.room.voicepanel.RoomEngagementOwnerPanel;
import com.duowan.makefriends.room.voicepanel.RoomInOutWidget;
import com.duowan.makefriends.room.voicepanel.RoomOwnerPanel;
import com.duowan.makefriends.room.voicepanel.RoomPKOwnerPanel;
import com.duowan.makefriends.room.voicepanel.RoomTemplateUIData;
import com.duowan.makefriends.share.ShareBaseDialog;
import com.duowan.makefriends.share.ShareModel;
import com.duowan.makefriends.util.Navigator;
import com.opensource.svgaplayer.SVGAImageView;
import com.duowan.makefriends.room.msg.RoomMessage;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.SmallRoomPluginModel;
import nativemap.java.SmallRoomTemplateModel;
import nativemap.java.Types;
import nativemap.java.callback.NativeMapModelCallback;
import nativemap.java.callback.SmallRoomModelCallback;
import nativemap.java.callback.SmallRoomPluginModelCallback;
import nativemap.java.callback.SmallRoomTemplateModelCallback;

/**
 * The small room screen: the room's name, its owner, the public chat and its input, the room's
 * panels, the owner's tools, the song bar, following and sharing the room. It shows the room the user is in (RoomModel); entering a room goes through
 * join, which shows the join progress (RoomLoadingDialog) and opens this screen once the native
 * core reports the join.
 */
public class RoomChatActivity extends MakeFriendsActivity implements View.OnClickListener,
        NativeMapModelCallback.SmallRoomJoinSuccessNotification,
        NativeMapModelCallback.SmallRoomInfoUpdatedNotification,
        NativeMapModelCallback.SmallRoomQuitNotification,
        NativeMapModelCallback.SmallRoomBeingKickedNotification,
        NativeMapModelCallback.UserBaseInfoFetchedNotification,
        NativeMapModelCallback.SmallRoomUserListChangedNotification,
        NativeMapModelCallback.SmallRoomRoleChangedNotification,
        NativeMapModelCallback.SmallRoomChatMessageArrived,
        NativeMapModelCallback.GiftInfoArrivedNotification,
        GiftCallback.SendGift,
        RoomPersonCardDialog.RoomPersonCardCallback,
        NativeMapModelCallback.RoomTemplateInfoNotification,
        RoomCallbacks.FollowRoomCallback,
        RoomCallbacks.OnSongPlayStateChangeListener,
        RoomCallbacks.MusicActionNotification,
        NetworkChangeCallbacks {

    /** The vid of the room shown, 0 before the room info is known. */
    public long smallRoomId;
    /**
     * Set by showRoom and replaced only by an info update for the same vid. Sharing and following
     * read its roomId, so it must be set before those buttons act.
     */
    public Types.SRoomInfo roomInfo;

    /**
     * This model supplies the current room, the owner's uid, seat lookups, kicking and quitting.
     */
    private RoomModel roomModel;
    private TextView titleView;
    private TextView roomIdView;
    private TextView ownerNameView;
    private EditText inputView;
    private RoomMemberAdapter memberAdapter;
    private ViewGroup emotionPanel;
    private PluginsAdapter pluginsAdapter;
    private RoomInOutWidget inOutWidget;
    /** The owner's seat: the engagement panel in the appointment template, the PK panel in the PK one, the plain one else. */
    private RoomOwnerPanel ownerPanel;
    private RoomEngagementOwnerPanel engagementOwnerPanel;
    private RoomPKOwnerPanel pkOwnerPanel;
    /** The public chat: text, gift, week-star and system rows, each drawn by its message's type. */
    private VLListView chatList;
    /** The banners of the gifts given in the room, one after another. */
    private RoomGiftAnimationController giftAnimationController;
    /** The button that sends the user's last gift again, shown while a combo lasts. */
    private RoomGiftComboView comboView;
    /** The gift panel, opened from a person card's gift action. */
    private RoomGiftDialog giftDialog;
    /** The room's contribution boards, asked for when the screen opens and on each join. */
    private RoomContributionView contributionView;
    /** The owner's tools of the room's template (RoomTemplateUIData): they start and end its round. */
    private ToolAdapter toolAdapter;
    /**
     * The grid is hidden whenever the tool adapter is empty, which is always the case for anyone
     * but the owner.
     */
    private GridView toolsView;
    /** The song bar: the owner's panel to the play list, the song played for the others. */
    private RoomSongWidget songWidget;
    /**
     * Its text always shows the favourite state reread by showFollow, never the last click.
     */
    private Button followView;

    // ---- ways in

    /** Opens the screen of the room just joined. */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RoomChatActivity.class);
        // With SINGLE_TOP and CLEAR_TOP, a screen already in the stack is reused: the activities
        // above it close and onNewIntent runs showRoom, instead of a second copy opening.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            // Android requires NEW_TASK to start an activity from a context that is not an
            // Activity, such as a service or the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as launch: it only reopens the screen and requests no join.
     */
    public static void goInto(Context context) {
        launch(context);
    }

    /** Enters the user's own room, as its owner. */
    public static void start(Context context, String myPortrait) {
        // If there is no own room info, an empty SRoomId is passed. Because owner is true, join's
        // match rule can still reopen a current room whose sid is 0.
        Types.SRoomInfo myRoom = SmallRoomModel.getMyRoomInfo();
        join(context, myRoom != null && myRoom.roomId != null ? myRoom.roomId : new Types.SRoomId(), "", myPortrait,
                Types.TPlayType.EPlayTypeNormal, true);
    }

    public static void navigateFrom(Context context, Types.SRoomId roomId, String ownerPortrait, String roomName) {
        // Always joins as a non-owner with no password and normal play. ownerPortrait reaches the
        // loading dialog.
        join(context, roomId, "", ownerPortrait, Types.TPlayType.EPlayTypeNormal, false);
    }

    /** Enters the room that ownerUid owns. */
    public static void navigateToRoom(final Context context, long ownerUid, String roomName) {
        List<Long> uids = new ArrayList<>();
        uids.add(ownerUid);
        // The room is looked up by its owner. Only the first room in the answer is entered.
        SmallRoomModel.sendGetRoomInfoForUidRequest(uids, new SmallRoomModelCallback.SendGetRoomInfoForUidRequestCallback() {
            @Override
            public void sendGetRoomInfoForUidRequest(Types.TRoomResultType rst, List<Types.SRoomInfo> roomInfos) {
                // A failed result, a null list or an empty list does nothing, and the caller gets
                // no notice.
                if (rst == Types.TRoomResultType.kRoomResultTypeOk && roomInfos != null && !roomInfos.isEmpty()) {
                    navigateFrom(context, roomInfos.get(0).roomId, null, roomInfos.get(0).name);
                }
            }
        });
    }

    /**
     * Joins the room: the room the user is already in opens at once; any other is asked of the
     * native core, while the join progress shows over the calling screen.
     */
    public static void join(Context context, Types.SRoomId roomId, String password, String ownerPortrait,
                            Types.TPlayType playType, boolean owner) {
        // A null context or roomId returns before any join or dialog.
        if (context == null || roomId == null) {
            return;
        }
        Types.SRoomInfo current = RoomModel.instance().getCurrentChatRoom();
        // The room matches only on the same sid and ssid. A sid of 0 matches only when entering as
        // owner. Example: current 12/34 and request 12/34 reopen the screen; request 12/35 goes to
        // the core.
        if (current != null && current.roomId != null && roomId.sid == current.roomId.sid && roomId.ssid == current.roomId.ssid
                && (roomId.sid != 0 || owner)) {
            launch(context);
            return;
        }
        // A null password is sent as an empty string.
        SmallRoomModel.joinSmallRoom(roomId, password == null ? "" : password, "", owner, playType);
        // From a context that is not a FragmentActivity, the join is still requested but no
        // progress dialog appears.
        if (context instanceof FragmentActivity) {
            Bundle args = new Bundle();
            args.putString("ower_portrait_url", ownerPortrait);
            args.putLong("sid", roomId.sid);
            args.putLong("ssid", roomId.ssid);
            args.putInt("playtype", playType.getValue());
            FragmentActivity activity = (FragmentActivity) context;
            ViewUtils.showDialog(activity, activity.getSupportFragmentManager(), args, RoomLoadingDialog.class, "RoomLoadingDialog");
        }
    }

    // ---- the screen

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_chat_activity);
        // Everything else that describes the room is read from the static native models, not from
        // this field.
        roomModel = getModel(RoomModel.class);
        titleView = findViewById(R.id.room_title);
        roomIdView = findViewById(R.id.room_id);
        ownerNameView = findViewById(R.id.room_owner_name);
        inputView = findViewById(R.id.room_chat_input);
        // All of these buttons route to onClick, which dispatches by view id.
        findViewById(R.id.room_chat_send).setOnClickListener(this);
        findViewById(R.id.room_leave).setOnClickListener(this);
        findViewById(R.id.room_emotion).setOnClickListener(this);
        findViewById(R.id.room_share).setOnClickListener(this);
        followView = findViewById(R.id.room_follow);
        followView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        toolAdapter = new ToolAdapter(this);
        toolsView = findViewById(R.id.room_tools);
        toolsView.setAdapter(toolAdapter);
        toolsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item's type is passed to onTool, which maps it to a round action.
                onTool(((ToolAdapter.ToolData) toolAdapter.getItem(position)).type);
            }
        });
        songWidget = new RoomSongWidget((ViewGroup) findViewById(R.id.room_song_container));
        // Registered here and unregistered in onDestroy, so the song bar gets its notifications
        // only while the screen exists.
        Transfer.register(songWidget);
        emotionPanel = findViewById(R.id.room_emotion_panel);
        // the members with their roles; a manager's kick button tells the member's uid
        memberAdapter = new RoomMemberAdapter(this, new ArrayList<Types.SRoomParticipantInfo>(), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomModel.kickOut((Long) v.getTag());
            }
        });
        ListView memberList = findViewById(R.id.room_member_list);
        memberList.setAdapter(memberAdapter);
        // a member tapped shows the member's card
        memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes currentChannelUser, which showMembers replaces. The list
                // and the adapter must therefore always be refreshed together.
                showPersonCard(memberAdapter.currentChannelUser.get(position).uid);
            }
        });
        ownerPanel = findViewById(R.id.room_owner_panel);
        engagementOwnerPanel = findViewById(R.id.room_engagement_owner_panel);
        pkOwnerPanel = findViewById(R.id.room_pk_owner_panel);
        // The PK panel is initialised before showRoom, which binds the template to whichever panel
        // is shown.
        pkOwnerPanel.initView();
        // the line that tells who came in
        inOutWidget = new RoomInOutWidget((LinearLayout) findViewById(R.id.room_in_out_container),
                (SVGAImageView) findViewById(R.id.room_in_out_svga));
        chatList = new VLListView(this);
        ((ViewGroup) findViewById(R.id.room_chat_container)).addView(chatList);
        giftAnimationController = new RoomGiftAnimationController(this, (ViewGroup) findViewById(R.id.room_gift_banner_container));
        comboView = findViewById(R.id.room_gift_combo);
        contributionView = new RoomContributionView(this);
        ((ViewGroup) findViewById(R.id.room_contribution_container)).addView(contributionView);
        // If there is no current room, showRoom finishes the activity. The steps below still run.
        showRoom();
        contributionView.refreshContribution();
        // the chat the room had before this screen opened (the core keeps it)
        List<Types.ImMessage> history = SmallRoomModel.getChatRoomMessage();
        if (history != null) {
            for (Types.ImMessage message : history) {
                addChatMessage(message);
            }
        }
        // DATA_CHANGED_TO_BOTTOM scrolls the chat to its newest row.
        chatList.notifyDataSetChanged(VLListView.DATA_CHANGED_TO_BOTTOM);
    }

    @Override
    protected void onDestroy() {
        // This releases what onCreate set up: the song bar's registration and the banner
        // controller.
        Transfer.unregister(songWidget);
        giftAnimationController.release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused screen may now show a different room, so every part is redrawn.
        showRoom();
    }

    private void showRoom() {
        // Null means the user is in no room, and the screen closes.
        roomInfo = roomModel.getCurrentChatRoom();
        if (roomInfo == null) {
            finish();
            return;
        }
        // Without a roomId, smallRoomId is 0, and info updates then only match a vid of 0.
        smallRoomId = roomInfo.roomId == null ? 0 : roomInfo.roomId.vid;
        titleView.setText(roomInfo.name);
        roomIdView.setText(getString(R.string.room_id_format, smallRoomId));
        // The owner's base info may not be fetched yet. The name then arrives through
        // onUserBaseInfoFetchedNotification.
        showOwner(NativeMapModel.getUserBaseInfo(roomModel.getMasterUid()));
        showOwnerPanel();
        showMembers();
        showFollow();
        songWidget.refresh();
        // the week's star gifts, which the gift rows and banners of the room mark
        WeekStarModel.Companion.getInstance().getWeekStarInfoReq();
    }

    private void showOwner(Types.SPersonBaseInfo owner) {
        // Base info arrives for any user, so only the master's info changes the owner's name. A
        // null owner leaves the old text.
        if (owner != null && owner.uid == roomModel.getMasterUid()) {
            ownerNameView.setText(owner.nickname);
        }
    }

    private void showOwnerPanel() {
        // Exactly one panel is visible. Example: a PK template hides the plain and engagement
        // panels, shows the PK panel and binds the template to the PK panel's controller.
        boolean engagement = RoomModel.getTemplateType() == Types.TTemplateType.ETemplateTypeAppointment;
        boolean pk = RoomModel.getTemplateType() == Types.TTemplateType.ETemplateTypePk;
        ownerPanel.setVisibility(engagement || pk ? View.GONE : View.VISIBLE);
        engagementOwnerPanel.setVisibility(engagement ? View.VISIBLE : View.GONE);
        pkOwnerPanel.setVisibility(pk ? View.VISIBLE : View.GONE);
        (engagement ? engagementOwnerPanel.getControler() : pk ? pkOwnerPanel.getControler() : ownerPanel.getControler())
                .bindTemplate(SmallRoomTemplateModel.getRoomTemplateInfo());
        // The tools are rebuilt from the same template info whenever the panels are redrawn.
        showTools(SmallRoomTemplateModel.getRoomTemplateInfo());
    }

    /** The owner sees the tools of the room's template; the others see none. */
    private void showTools(Types.SRoomTemplateInfo info) {
        // A non-owner gets an empty list, so the grid below is hidden.
        toolAdapter.setTools(RoomModel.isRoomOwner() ? RoomTemplateUIData.getTemplateTools(info) : new ArrayList<ToolAdapter.ToolData>());
        toolsView.setVisibility(toolAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** A tool moves the template's round: 5 and 10 start it, 6 makes the hearts public, 7 and 11 end it. */
    private void onTool(int type) {
        // Any type other than 5, 10 or 6 sends NotStartOrEnd. Example: 7 or 11 ends the round, and
        // an unknown type is treated the same way.
        Types.TActionInfo action = type == 5 || type == 10 ? Types.TActionInfo.EActionInfoStart
                : type == 6 ? Types.TActionInfo.EActionInfoPublic : Types.TActionInfo.EActionInfoNotStartOrEnd;
        SmallRoomTemplateModel.sendChangeActionInfoReq(action, new SmallRoomTemplateModelCallback.SendChangeActionInfoReqCallback() {
            @Override
            public void sendChangeActionInfoReq(Types.TRoomResultType rst, Types.SRoomTemplateInfo info) {
                // The callback removes itself first, so it handles exactly one answer.
                SmallRoomTemplateModel.removeCallback(this);
                if (rst == Types.TRoomResultType.kRoomResultTypeOk) {
                    // On success the tools are redrawn from the returned template info. On failure
                    // they stay as they were and a toast appears.
                    showTools(info);
                } else {
                    MFToast.showErrorToastRes(RoomChatActivity.this, R.string.room_tool_failed);
                }
            }
        });
    }

    @Override
    public void onRoomTemplateInfoNotification(Types.SRoomTemplateInfo info) {
        // Template changes pushed by the core redraw only the tools, not the owner panels.
        showTools(info);
    }

    private void showFollow() {
        // The current room's favourite state decides between the followed and follow text.
        followView.setText(FavouriteLogic.getInstance().isCurrentRoomInFavourite() ? R.string.room_followed : R.string.room_follow);
    }

    @Override
    public void onFollowRoom(boolean success) {
        // Success or not, the button rereads the favourite state.
        showFollow();
    }

    @Override
    public void onCancelFollowRoom(boolean success) {
        showFollow();
    }

    /** The share targets: the platforms get the room's page, the app's friends an invitation to it. */
    private void shareRoom() {
        // Needs roomInfo and its roomId set. Both come from showRoom.
        final Types.SRoomId id = roomInfo.roomId;
        final String title = getString(R.string.share_room_title, roomInfo.name);
        final String text = getString(R.string.share_room_content);
        // The target URL is filled with vid, sid, ssid, the viewer's uid as a string and the
        // room's user count, in that order.
        final String url = String.format(ShareModel.SHARE_ROOM_TARGET_URL, id.vid, id.sid, id.ssid, String.valueOf(NativeMapModel.myUid()), roomInfo.userCount);
        final ShareModel share = getModel(ShareModel.class);
        // The first two platforms get the logo as a bitmap and the other three as a logo URL. The
        // in-app friends choice sends an invitation with the owner's uid instead of the URL.
        ShareBaseDialog dialog = new ShareBaseDialog();
        dialog.setOnShareTypeSelectListener(new ShareBaseDialog.OnShareTypeSelectListener() {
            @Override
            public void onWXFriends() {
                share.shareToWXFriendsFromRoom(RoomChatActivity.this, title, text, ShareModel.getShareLogoBitmap(), url, id.sid, id.ssid);
            }

            @Override
            public void onWXZone() {
                share.shareToWXZoneFromRoom(RoomChatActivity.this, title, text, ShareModel.getShareLogoBitmap(), url, id.sid, id.ssid);
            }

            @Override
            public void onQQFriends() {
                share.shareToQQFriendsFromRoom(RoomChatActivity.this, title, text, ShareModel.SHARE_LOGO_URL, url, id.sid, id.ssid);
            }

            @Override
            public void onQQZone() {
                share.shareToQQZoneFromRoom(RoomChatActivity.this, title, text, ShareModel.SHARE_LOGO_URL, url, id.sid, id.ssid);
            }

            @Override
            public void onSinaWB() {
                share.shareToSinaWBFromRoom(RoomChatActivity.this, title, text, ShareModel.SHARE_LOGO_URL, url, id.sid, id.ssid);
            }

            @Override
            public void onXHFriends() {
                MsgUtil.openRoomInvite(RoomChatActivity.this, id.sid, id.ssid, roomModel.getMasterUid(), true);
            }
        });
        dialog.show(getSupportFragmentManager(), "ShareBaseDialog");
    }

    // ---- the song bar: what the room's player does shows on it

    @Override
    public void onSongPlayStateChange(SongInfo songInfo, int action) {
        // The widget rereads the state itself, so the song and action arguments are not used here.
        songWidget.refresh();
    }

    @Override
    public void onMusicActionNotification(SongInfo songInfo, int action) {
        songWidget.refresh();
    }

    /** A network break leaves the room; RoomModel offers to enter it again when the network is back. */
    @Override
    public void onNetWorkStateChanged(boolean connected) {
        if (!connected) {
            // Only a break acts; reconnecting is not handled on this screen. The room is quit
            // before the screen closes.
            roomModel.quitOnNetworkBreak();
            finish();
        }
    }

    /** The card of a user of the room, with the actions the viewer's role allows. */
    private void showPersonCard(long uid) {
        // A user who is not in a seat is passed as seat index 0, with the seated flag false.
        Types.SRoomSeatInfo seat = roomModel.findSeat(uid);
        // The arguments are: owner's uid, the user, seat index, whether the viewer is seated,
        // whether the user is seated, and false.
        new RoomPersonCardDialog.Builder().build(roomModel.getMasterUid(), uid, seat == null ? 0 : (int) seat.seatIndex,
                roomModel.isUserInSeat(NativeMapModel.myUid()), seat != null, false).showDialog(this);
    }

    private void showMembers() {
        // Participants, roles and the manager flag are set before a single notify, so rows never
        // mix an old list with new roles.
        memberAdapter.setCurrentChannelUser(SmallRoomModel.getAllParticipant());
        memberAdapter.setCurrentRoomRoleInfo(SmallRoomModel.getRoomRoles());
        memberAdapter.setmIsManager();
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Sending reads the input's current text; sendText decides whether it is cleared.
        if (id == R.id.room_chat_send) {
            sendText(inputView.getText().toString());
        } else if (id == R.id.room_leave) {
            roomModel.quitRoom();
            finish();
        } else if (id == R.id.room_emotion) {
            toggleEmotionPanel();
        } else if (id == R.id.room_share) {
            shareRoom();
        } else if (id == R.id.room_follow) {
            // A click toggles the favourite state. The label changes only when the follow callback
            // arrives.
            if (FavouriteLogic.getInstance().isCurrentRoomInFavourite()) {
                FavouriteLogic.getInstance().delRoomFavourite(roomInfo.roomId);
            } else {
                FavouriteLogic.getInstance().addRoomFavourite(roomInfo);
            }
        } else if (id == R.id.room_title && RoomModel.isRoomOwnerOrManager()) {
            // Only an owner or manager opens the room info; for anyone else the title does
            // nothing.
            Navigator.INSTANCE.openRoomInfo(this);
        }
    }

    // ---- roomplug: the emotion panel

    /** Opens the panel with the room's emotions (as the native core lists them), or closes it. */
    private void toggleEmotionPanel() {
        // pluginsAdapter is always set while the panel is visible, because it is created before
        // the panel is shown.
        if (emotionPanel.getVisibility() == View.VISIBLE) {
            emotionPanel.setVisibility(View.GONE);
            pluginsAdapter.dismiss(emotionPanel);
            return;
        }
        // The plugin and its adapter are built fresh on each opening, from the emotions the core
        // lists at that moment.
        EmotionPlugin emotionPlugin = new EmotionPlugin();
        List<Types.SRoomEmotionConfig> emotions = SmallRoomPluginModel.getAllEmotionConfig();
        // A null list from the core becomes an empty list, so the panel opens with no items.
        emotionPlugin.setEmotions(emotions == null ? new ArrayList<Types.SRoomEmotionConfig>() : emotions);
        pluginsAdapter = new PluginsAdapter(emotionPlugin, new PluginsAdapter.ItemClickListener() {
            @Override
            public void onEmotionClickListener(Types.SRoomEmotionConfig emotion) {
                sendEmotion(emotion);
            }
        });
        // The panel is made visible before its first page is shown.
        emotionPanel.setVisibility(View.VISIBLE);
        pluginsAdapter.showPage(emotionPanel, 0);
    }

    /** Sends the emotion to the room; it shows on the sender's seat when the server answers. */
    private void sendEmotion(Types.SRoomEmotionConfig emotion) {
        // The answer is not used; the callback only removes itself so that it runs once.
        SmallRoomPluginModel.sendEmotionReq(emotion.emotionId, new SmallRoomPluginModelCallback.SendEmotionReqCallback() {
            @Override
            public void sendEmotionReq(Types.TRoomResultType rst, Types.SRoomEmotion sent) {
                SmallRoomPluginModel.removeCallback(this);
            }
        });
    }

    /** Sends the text to the room's public screen; it shows there when the server echoes it. */
    private void sendText(String text) {
        // Text that is only spaces sends nothing and stays in the input.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        Types.TSendTextResult result = NativeMapModel.sendTextMessage(text, new ArrayList<Types.OneSmile>());
        // A null result, Ok or WaitTime clears the input. Any other result keeps the text and
        // shows the toast for that result.
        if (result == null || result == Types.TSendTextResult.ESendTextResultOk || result == Types.TSendTextResult.ESendTextResultWaitTime) {
            inputView.setText("");
        } else {
            MFToast.showInfoToastRes(this, sendErrorText(result));
        }
    }

    private static int sendErrorText(Types.TSendTextResult result) {
        // result is never null here, because sendText only calls this after the null check.
        // Example: ESendTextResultTimeLimit maps to room_send_text_time_limit, and unlisted
        // results map to the general error text.
        switch (result) {
            case ESendTextResultNotInChannel:
            case ESendTextResultChannelErr:
                return R.string.room_send_text_not_in_room;
            case ESendTextResultTimeLimit:
                return R.string.room_send_text_time_limit;
            case ESendTextResultDisableAll:
            case ESendTextResultDisbaleGuest:
            case ESendTextResultForbiddenByAdmin:
                return R.string.room_forbid_text_input;
            case ESendTextResultMaxLengthErr:
                return R.string.room_send_text_too_long;
            default:
                return R.string.room_send_text_error;
        }
    }

    // ---- the native core's notifications

    @Override
    public void onSmallRoomJoinSuccessNotification() {
        // A new join may change the room, so the screen and the contribution boards are refreshed.
        showRoom();
        contributionView.refreshContribution();
    }

    @Override
    public void onSmallRoomInfoUpdatedNotification(Types.SRoomInfo info) {
        // Applies only while a room is shown and the update's vid equals smallRoomId. Only the
        // title is redrawn.
        if (roomInfo != null && info != null && info.roomId != null && info.roomId.vid == smallRoomId) {
            roomInfo = info;
            titleView.setText(info.name);
        }
    }

    @Override
    public void onSmallRoomQuitNotification() {
        // Whatever caused the quit, the screen closes.
        finish();
    }

    @Override
    public void onSmallRoomBeingKickedNotification() {
        // A kick closes the screen the same way a quit does.
        finish();
    }

    @Override
    public void onUserBaseInfoFetchedNotification(Types.SPersonBaseInfo baseInfo) {
        // Any fetched user may be a member whose name was missing, so the member rows are redrawn
        // as well.
        showOwner(baseInfo);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSmallRoomUserListChangedNotification(Types.SSmallRoomUserChangeInfo list) {
        // The member list is redrawn on both joins and leaves.
        showMembers();
        // Only joins show the entry line. If the user's base info is not fetched, the name is
        // shown as empty.
        if (list != null && list.isJoin) {
            Types.SPersonBaseInfo user = NativeMapModel.getUserBaseInfo(list.uid);
            inOutWidget.enqueue(getString(R.string.room_user_come_in), user == null || user.nickname == null ? "" : user.nickname,
                    list, null, false, null);
        }
    }

    @Override
    public void onSmallRoomRoleChangedNotification() {
        showMembers();
    }

    @Override
    public void onSmallRoomChatMessageArrived(Types.ImMessage message) {
        // Each message scrolls the chat to the bottom as it arrives.
        addChatMessage(message);
        chatList.notifyDataSetChanged(VLListView.DATA_CHANGED_TO_BOTTOM);
    }

    /** A gift given in the room: its banner shows once those before it are gone. */
    @Override
    public void onGiftInfoArrivedNotification(Types.SSendGiftInfo info) {
        // The native gift info is copied into the model the banner controller takes.
        SendGiftInfo gift = new SendGiftInfo();
        gift.setGift(getModel(GiftModel.class).getGiftInfo(info.giftId));
        // The count is narrowed to int for the banner.
        gift.setAmount((int) info.giftCount);
        gift.setFromUid(info.senderUid);
        gift.setFromName(info.senderName);
        // Portraits come from PersonModel; an unknown user or portrait gives an empty string.
        gift.setSenderPortrait(portraitOf(info.senderUid));
        gift.setToUid(info.recvUid);
        gift.setToName(info.receiverName);
        gift.setReceiverPortrait(portraitOf(info.recvUid));
        // The controller queues banners, so a gift that arrives during another banner waits for it
        // to finish.
        giftAnimationController.enqueueGift(gift);
    }

    private String portraitOf(long uid) {
        UserInfo user = getModel(PersonModel.class).getPersonBaseInfo(uid);
        return user == null || user.portrait == null ? "" : user.portrait;
    }

    /** The gift panel, with the card's user (on their seat) chosen to receive. */
    @Override
    public void onSendGiftAction(long uid, int seatId) {
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putInt("seat", seatId);
        // A new dialog is made on every call and stored, so enableGiftPanel always acts on the
        // last one shown.
        giftDialog = new RoomGiftDialog();
        giftDialog.setArguments(args);
        giftDialog.showDialog(this);
    }

    /** A gift sent to several users ends the panel's wait, whatever the answer. */
    private void enableGiftPanel() {
        // If the dialog was never shown or its view is gone, nothing is enabled.
        if (giftDialog != null && giftDialog.getView() != null) {
            giftDialog.enableSendButton();
        }
    }

    /** The user's gift went out: the combo button offers to send it again. */
    @Override
    public void onSendGiftSuccess() {
        // Each success adds one hit to the combo button before the panel's send button is enabled
        // again.
        comboView.addHit();
        enableGiftPanel();
    }

    /**
     * Only the no-argument success drives the combo. This overload, the YB payment and the
     * low-balance callbacks leave the screen unchanged.
     */
    @Override
    public void onSendGiftSuccess(boolean isResend) {
    }

    @Override
    public void onSendGiftByYB(GiftPayConfirmData data) {
    }

    @Override
    public void onSendGiftFail(String reason) {
        enableGiftPanel();
    }

    @Override
    public void onNoEnoughBalance() {
    }

    private void addChatMessage(Types.ImMessage message) {
        // The message's own list view type selects its row layout. Callers do the notify.
        RoomMessage roomMessage = RoomMessage.format(message);
        chatList.addData(roomMessage.getListViewType(), roomMessage);
    }
}
