/*
 * Renders the room owner's seat: a RelativeLayout inflates the owner panel layout and hands its
 * views to a nested controller that holds all display state. bindTemplate is the main entry point.
 * It reads the current room, calls setOwner to fix ownerUid and isOwner, refreshes labels, topic
 * and mic icon, then observes the owner's user info to refresh avatar, name, badges, seat
 * decoration and frame. The portrait and GIF views remember their last loaded URL in view tags, so
 * repeated updates skip reloading. The panel itself observes an owner-offline flag to toggle the
 * leave badge, and clears the avatar bitmap when detached.
 */
package com.duowan.makefriends.room.voicepanel;

import android.arch.lifecycle.Observer;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.EffectModel;
import com.duowan.makefriends.common.prersonaldata.IPersonal;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.ui.widget.CircledAvatarImageView;
import com.duowan.makefriends.framework.util.DimensionUtil;
import com.duowan.makefriends.framework.viewmodel.ModelProvider;
import com.duowan.makefriends.gang.model.GangUpModel;
import com.duowan.makefriends.model.user.UserPrivilegeModel;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.widget.LevelTagView;
import com.duowan.makefriends.prelogin.PreLoginModel;
import com.duowan.makefriends.privilege.PrivilegeModel;
import com.duowan.makefriends.room.RoomCallbacks;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.EditRoomTopicDialog;
import com.duowan.makefriends.room.RoomPersonCardDialog;
import com.duowan.makefriends.room.viewmodel.RoomOwnerPanelViewModel;
import com.duowan.makefriends.room.widget.MarqueeTextView;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.vl.VLActivity;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.io.File;

import me.kaede.tagview.Utils;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.SmallRoomPluginModel;
import nativemap.java.SmallRoomUserModel;
import nativemap.java.Types;

public class RoomOwnerPanel extends RelativeLayout {

    OwnerPanelControler controler;

    private RoomOwnerPanelViewModel viewModel;

    public RoomOwnerPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RoomOwnerPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomOwnerPanel(Context context) {
        super(context);
        initView(context);
    }

    /**
     * All three constructors funnel here. The context is cast to MakeFriendsActivity for the
     * LiveData owner, and bindViews casts it to VLActivity, so the panel must be inflated with an
     * activity context that is both. The controller is created and bound before the observer is
     * registered, because the observer calls into it.
     */
    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.room_owner_panel, this, true);
        controler = new OwnerPanelControler();
        controler.bindViews(root);
        viewModel = ModelProvider.getModel(context, RoomOwnerPanelViewModel.class);
        // The offline flag drives only the leave badge. updateOwnerInfo also sets that badge from
        // the room's owner status, so whichever runs last wins.
        viewModel.getOwnerOfflineLiveData().observe((MakeFriendsActivity)context, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                controler.setLeaveVisible(aBoolean);
            }
        });
    }

    /**
     * Drops the portrait bitmap when the panel leaves the window; a later updateOwnerInfo with the
     * same portrait URL will not reload it, because the URL tag is kept.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        controler.releaseAvatar();
    }

    public OwnerPanelControler getControler() {
        return controler;
    }

    /**
     * Holds every view reference and the owner identity for one panel. bindViews must run first,
     * since every other method reads the views it finds and the activity it casts.
     */
    public static class OwnerPanelControler implements View.OnClickListener {
        RoomModel roomModel;
        CircledAvatarImageView portraitView;
        ImageView gifAvatarView;
        ImageView emoticonView;
        ImageView speakerOffView;
        TextView leaveView;
        TextView nameView;
        LevelTagView levelTagView;
        TextView tag1View, tag2View;
        MarqueeTextView topicView;
        View topicLayout;
        ImageView copyTopicView;
        VLActivity activity;
        ImageView avatarFrameView;
        ImageView seatDecorateView;
        /**
         * Lazily inflated from a ViewStub by findGameSeatView; null until a seat effect is first
         * played.
         */
        ImageView gameSeatView;
        /** 房间类型 */
        Types.TTemplateType templateType;
        /** 是否房主*/
        boolean isOwner;
        /** 房主UID*/
        long ownerUid = 0;
        /**
         * Root of the inflated layout, kept so the game seat stub can be found later.
         */
        View rootView;

        /**
         * Created on first use in showTopicDialog and reused for later edits.
         */
        EditRoomTopicDialog topicDialog;

        public Types.TTemplateType getTemplateType() {
            return templateType;
        }

        /**
         * templateType starts as the normal template here, and roomModel is looked up from the
         * host activity.
         */
        public void bindViews(View view) {
            rootView = view;
            portraitView = view.findViewById(R.id.owner_portrait);
            gifAvatarView = view.findViewById(R.id.gif_avatar);
            emoticonView = view.findViewById(R.id.owner_emoticon);
            speakerOffView = view.findViewById(R.id.owner_speaker_off);
            seatDecorateView = view.findViewById(R.id.seat_decorate);
            avatarFrameView = view.findViewById(R.id.avatar_frame);
            leaveView = view.findViewById(R.id.owner_leave);
            nameView = view.findViewById(R.id.owner_name);
            levelTagView = view.findViewById(R.id.ltv_level);
            topicLayout = view.findViewById(R.id.topic_layout);
            tag1View = topicLayout.findViewById(R.id.txt_tag_1);
            tag2View = topicLayout.findViewById(R.id.txt_tag_2);
            topicView = topicLayout.findViewById(R.id.txt_topic);
            copyTopicView = topicLayout.findViewById(R.id.copy_topic);
            activity = (VLActivity) view.getContext();
            portraitView.setOnClickListener(this);
            copyTopicView.setOnClickListener(this);
            templateType = Types.TTemplateType.ETemplateTypeNormal;
            roomModel = activity.getModel(RoomModel.class);
        }

        /**
         * Caches the result because a ViewStub can be inflated only once; after inflation it is
         * removed from the hierarchy and a second lookup of its id returns null. Returns null if
         * bindViews has not run or the stub is absent.
         */
        private ImageView findGameSeatView(){
            if (gameSeatView != null){
                return gameSeatView;
            }
            if (rootView == null){
                return null;
            }
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.viewstub_game);
            if (stub != null) {
                View itemView = stub.inflate();
                gameSeatView = itemView.findViewById(R.id.seat_game);
            }
            return gameSeatView;
        }

        /**
         * Records the owner and derives isOwner by comparing with the local user's uid. Owners and
         * managers get the topic click, an editing hint (gang-up rooms use their own hint) and the
         * copy button; everyone else gets no hint and no copy button. Finishes by refreshing the
         * level tag and ripple colour from the owner's grown info.
         */
        public void setOwner(long ownerUid) {
            SLog.info("OwnerPanelControler", "->setOwner " + ownerUid);
            this.ownerUid = ownerUid;
            isOwner = NativeMapModel.myUid() == ownerUid;
            if (RoomModel.isRoomOwnerOrManager()) {
                // The listener is only attached here, never removed, so onClick re-checks the
                // permission before opening the editor.
                topicLayout.setOnClickListener(this);
                if (GangUpModel.getInstance().isGangUpRoom()){
                    topicView.setHint(R.string.gang_room_topic_hint);
                } else {
                    topicView.setHint(R.string.room_topic_hint);
                }
                copyTopicView.setVisibility(View.VISIBLE);
            } else {
                topicView.setHint("");
                copyTopicView.setVisibility(View.GONE);
            }
            Types.SUserGrownInfo info = SmallRoomUserModel.getUserGrownInfo(ownerUid);
            updateLevelTag(info);
            updateVolumeColor(info);
        }

        /**
         * Only owners with the annual finals voice privilege are recoloured. The privilege's
         * iconUrl field holds a colour string that is parsed for both the outer border and the
         * speaking ripple. Color.parseColor throws IllegalArgumentException on a bad string; that
         * is caught and logged, and the previous colours stay.
         */
        private void updateVolumeColor(Types.SUserGrownInfo info) {
            if (PersonModel.hasAnnualFinalsVoicePrivilege(info)) {
                long levelId = PrivilegeModel.getInstance().getPrivilegeSubType(info, Types.TPrivilegeId.EPriTypeRoomMicEffect.getValue());
                Types.SPrivilegeInfo privilegeInfo = SmallRoomUserModel.getPrivilegeById(Types.TPrivilegeId.EPriTypeRoomMicEffect.getValue(), levelId);
                if (privilegeInfo != null && !FP.empty(privilegeInfo.iconUrl)) {
                    try {
                        portraitView.setOuterBorderColor(Color.parseColor(privilegeInfo.iconUrl));
                        portraitView.setRippleColor(Color.parseColor(privilegeInfo.iconUrl));
                    } catch (Exception e) {
                        SLog.error("RoomOwnerPanel", "setVolumnColor error", e, new Object[0]);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Portrait tap: an anonymous login is sent to the login screen with join status 1
            // recorded; otherwise the owner's card dialog opens, but only while the activity is
            // resumed, so no dialog is shown from the background.
            switch (v.getId()) {
                case R.id.owner_portrait:
                    if (activity.getModel(PreLoginModel.class).getLoginType() == PreLoginModel.LOGIN_TYPE_ANONYMOUS) {
                        Navigator.INSTANCE.toLogin(v.getContext());
                        activity.getModel(PreLoginModel.class).setJoinStatus(1);
                    } else {
                        RoomPersonCardDialog.Builder builder = new RoomPersonCardDialog.Builder();
                        if (activity.getActivityState() == VLActivity.ActivityState.ActivityResumed) {
                            builder.build(ownerUid, ownerUid, 0, false, false, false).showDialog(activity);
                        }
                    }

                    break;
                case R.id.topic_layout:
                    if(RoomModel.isRoomOwnerOrManager()) {
                        showTopicDialog();
                    }
                    break;
                case R.id.copy_topic:
                    copyTopic();
                    break;

                default:
                    break;
            }
        }

        private void showTopicDialog() {
            if(topicDialog == null) {
                topicDialog = new EditRoomTopicDialog(activity);
            }
            Types.SRoomInfo currentRoomInfo = SmallRoomModel.getCurrentRoomInfo();
            topicDialog.show(currentRoomInfo);
        }

        /**
         * Copies the displayed topic to the system clipboard and reports success through the
         * OnCopyTopicSuccess observer. It reports false when the view is missing or its text
         * equals the empty string. Before Honeycomb the older text-only ClipboardManager is used.
         */
        private void copyTopic() {
            if (null != topicView && !topicView.getText().equals("")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager cmb = (ClipboardManager) MakeFriendsApplication.instance().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("topic", topicView.getText()));
                    NotificationCenter.INSTANCE.getObserver(RoomCallbacks.OnCopyTopicSuccess.class).copyTopicSuc(true);
                } else {
                    android.text.ClipboardManager cmb = (android.text.ClipboardManager) MakeFriendsApplication.instance().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(topicView.getText());
                    NotificationCenter.INSTANCE.getObserver(RoomCallbacks.OnCopyTopicSuccess.class).copyTopicSuc(true);
                }
            } else {
                NotificationCenter.INSTANCE.getObserver(RoomCallbacks.OnCopyTopicSuccess.class).copyTopicSuc(false);
            }
        }

        /**
         * Compares against the text currently shown, not the room data; for example, shown "hi"
         * and new "hi" give false.
         */
        public boolean isTopicChanged(String topic) {
            return !topicView.getText().toString().equals(topic);
        }

        public void setTopic(String topic, boolean needMarquee) {
            topicView.setText(topic);
            topicView.setMarquee(needMarquee);
        }

        /**
         * Shows the first system label with a non-empty name in tag1, styled with the label's
         * colour; tag2 is always hidden. For example, labels [user "A", system "", system "B",
         * system "C"] set firstSysIndex to 2 and show "B". Then the topic row is set: with no
         * subject only owners and managers see a hint and the copy button, while a non-empty
         * subject shows the copy button to everyone. The topic text is set without marquee.
         */
        public void updateLabels(Types.SRoomInfo roomInfo) {
            int firstSysIndex = -1;
            if (roomInfo.labels != null) {
                int size = roomInfo.labels.size();
                for (int i = 0; i < size; i++) {
                    // firstSysIndex < 0 stops later system labels from overwriting tag1, although
                    // the loop still runs to the end.
                    if (firstSysIndex < 0 && roomInfo.labels.get(i).type == Types.TRoomLabelType.ERoomLabelTypeSystem &&
                            !TextUtils.isEmpty(roomInfo.labels.get(i).name)) {
                        firstSysIndex = i;
                        tag1View.setVisibility(VISIBLE);
                        tag1View.setText(roomInfo.labels.get(i).name);
                        applyLabelStyle((int) roomInfo.labels.get(i).color, tag1View);
                    }
                }
                tag2View.setVisibility(GONE);
                if(firstSysIndex < 0) {
                    tag1View.setVisibility(GONE);
                }
            } else {
                tag1View.setVisibility(GONE);
                tag2View.setVisibility(GONE);
            }
            if (TextUtils.isEmpty(roomInfo.subject)) {
                if (RoomModel.isRoomOwnerOrManager()) {
                    if (GangUpModel.getInstance().isGangUpRoom()){
                        topicView.setHint(R.string.gang_room_topic_hint);
                    } else {
                        topicView.setHint(R.string.room_topic_hint);
                    }
                    copyTopicView.setVisibility(View.VISIBLE);
                } else {
                    topicView.setHint("");
                    copyTopicView.setVisibility(View.GONE);
                }
            } else {
                topicView.setHint("");
                copyTopicView.setVisibility(View.VISIBLE);
            }
            setTopic(roomInfo.subject, false);
        }

        /**
         * Draws a transparent pill with a stroke in the label colour. The view is measured
         * unconstrained first so its natural height is known. radius is half that height plus
         * Utils.a(activity, 1), and horizontal padding is half the radius; for a measured height
         * of 40, radius is 20 plus that value.
         */
        private void applyLabelStyle(int color, TextView tv) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0x00000000);
            tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int radius = tv.getMeasuredHeight() / 2 + Utils.a(activity, 1);
            drawable.setCornerRadius(radius);
            drawable.setStroke(Utils.a(activity, 1), color);
            tv.setPadding(radius/2, Utils.a(activity, 1), radius/2, Utils.a(activity, 1));
            tv.setTextColor(color);
            tv.setBackgroundDrawable(drawable);
        }

        /**
         * Only the owner's own panel reacts. With the mic open the speaker-off icon is hidden and
         * its drawable released; with it closed the room_open_mic image is shown. Other viewers'
         * panels are left unchanged.
         */
        public void updateMicIcon() {
            if (isOwner) {
                if(RoomModel.isMicOpened()){
                    speakerOffView.setVisibility(View.GONE);
                    speakerOffView.setImageDrawable(null);
                }else {
                    speakerOffView.setVisibility(View.VISIBLE);
                    speakerOffView.setImageResource(R.drawable.room_open_mic);
                }
            }
        }

        /**
         * Returns early without user info. A null roomInfo falls back to the current room, whose
         * ownerInfo is read further down for the leave badge.
         */
        public void updateOwnerInfo(Types.SRoomInfo roomInfo, UserInfo userInfo) {
            if(userInfo == null) {
                return;
            }
            if (roomInfo == null){
                roomInfo = SmallRoomModel.getCurrentRoomInfo();
            }
            String url = (String) portraitView.getTag(R.id.owner_portrait);
            Types.SUserGrownInfo grownInfo = SmallRoomUserModel.getUserGrownInfo(ownerUid);
            // The GIF avatar is hidden up front and only shown by the observer once the owner's
            // grown info lists a privilege with type_id 10013 and sub_type 1. The loop stops at
            // the first match.
            gifAvatarView.setVisibility(View.GONE);
            if(grownInfo != null && grownInfo.priId !=null&& grownInfo.priId.size()> 0){
                for(int i = 0; i < grownInfo.priId.size(); i++){
                    if(grownInfo.priId.get(i).type_id==10013L && grownInfo.priId.get(i).sub_type ==1L){
                        UserPrivilegeModel.getInstance().getGifHeader(grownInfo.uid).observe(activity, new Observer<String>() {
                            @Override
                            public void onChanged(@Nullable String s) {
                                SLog.info("roomowner", "has gif url,url=" + s);
                                gifAvatarView.setVisibility(View.VISIBLE);
                                // The last loaded GIF URL lives in the gif_cache_url tag. An
                                // identical URL does not restart the load, and an empty URL clears
                                // and hides the view.
                                String cachedUrl = gifAvatarView.getTag(R.id.gif_cache_url) == null ? "" : gifAvatarView.getTag(R.id.gif_cache_url).toString();
                                //只有在具备gif头像时才加载
                                if(!TextUtils.isEmpty(s)) {
                                    if(!s.equals(cachedUrl)) {
                                        gifAvatarView.setTag(R.id.gif_cache_url, s);
                                        Images.with(gifAvatarView).asGif().load(s).transformCircle().into(gifAvatarView);
                                    }
                                } else {
                                    Images.with(gifAvatarView).clean(gifAvatarView);
                                    gifAvatarView.setVisibility(View.GONE);
                                }
                            }
                        });
                        break;
                    }
                }
            }
            //对相同的头像做缓存逻辑，相同的头像不做更新
            if(url == null || !url.equals(userInfo.portrait)) {
                portraitView.setTag(R.id.owner_portrait, userInfo.portrait);
                Images.with(activity).loadPortrait(userInfo.portrait)
                        .placeholder(R.drawable.default_portrait)
                        .into(portraitView);
            }
            if (userInfo != null) {
                nameView.setText(userInfo.nickname);
                // Highlighted name colour when the owner has the queue highlight privilege, white
                // otherwise.
                if (PersonModel.hasRoomQueueHighlightPrivilege(SmallRoomUserModel.getUserGrownInfo(ownerUid))){
                    nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.level_highlight_name));
                } else {
                    nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.white));
                }
            } else {
                nameView.setText("");
            }
            // The leave badge shows for any owner status other than online.
            setLeaveVisible(roomInfo.ownerInfo.ownerStatus != Types.TRoomOwnerStatusType.ERoomOwnerStatusOnline);
            Types.SUserGrownInfo info = SmallRoomUserModel.getUserGrownInfo(userInfo.uid);
            // 更新主人座位的数据
            String seatBgUrl = SmallRoomPluginModel.getConfigString(ownerUid, Types.TConfigType.EConfigTypeSeatBg);
            if(!TextUtils.isEmpty(seatBgUrl)) {
                seatDecorateView.setVisibility(VISIBLE);
                Images.with(activity).load(seatBgUrl).into(seatDecorateView);
            } else {
                if (PersonModel.hasPrivilege(info, Types.TPrivilegeId.EPriTypeRoomDynamicSeatDecoration.getValue())) {
                    seatDecorateView.setVisibility(View.VISIBLE);
                    long levelId = PrivilegeModel.getInstance().getPrivilegeSubType(info, Types.TPrivilegeId.EPriTypeRoomDynamicSeatDecoration.getValue());
                    Types.SPrivilegeInfo privilegeInfo = SmallRoomUserModel.getPrivilegeById(Types.TPrivilegeId.EPriTypeRoomDynamicSeatDecoration.getValue(), levelId);
                    if (privilegeInfo != null && !FP.empty(privilegeInfo.extendContent)) {
                        Images.with(activity).load(privilegeInfo.extendContent).into(seatDecorateView);
                    }
                } else {
                    seatDecorateView.setVisibility(View.GONE);
                }
            }
            // The avatar frame appears only when the privilege has image content. With no such
            // privilege the frame is hidden, and with the privilege but no content its visibility
            // is left as it was.
            if(PersonModel.hasPrivilege(info, Types.TPrivilegeId.EPriTypeRoomAvatar_frame.getValue())) {
                long levelId = PrivilegeModel.getInstance().getPrivilegeSubType(info, Types.TPrivilegeId.EPriTypeRoomAvatar_frame.getValue());
                Types.SPrivilegeInfo privilegeInfo = SmallRoomUserModel.getPrivilegeById(Types.TPrivilegeId.EPriTypeRoomAvatar_frame.getValue(), levelId);
                if(privilegeInfo != null && !FP.empty(privilegeInfo.extendContent)) {
                    avatarFrameView.setVisibility(View.VISIBLE);
                    Images.with(activity).load(privilegeInfo.extendContent).into(avatarFrameView);
                }
            } else {
                avatarFrameView.setVisibility(GONE);
            }
        }

        private void setLeaveVisible(boolean visible) {
            if (visible) {
                leaveView.setVisibility(View.VISIBLE);
            } else {
                leaveView.setVisibility(View.GONE);
            }
        }

        /**
         * A null info falls back to the current room owner's grown info. The tag is shown only
         * with the level mark privilege.
         */
        public void updateLevelTag(Types.SUserGrownInfo info) {
            Types.SRoomInfo roomInfo = SmallRoomModel.getCurrentRoomInfo();
            if (info == null) {
                info = SmallRoomUserModel.getUserGrownInfo(roomInfo.ownerInfo.ownerUid);
            }
            if (PersonModel.hasLevelMarkPrivilege(info)) {
                levelTagView.setVisibility(View.VISIBLE);
                levelTagView.setLevel(info);
            } else {
                levelTagView.setVisibility(View.GONE);
            }

            // When the tag is visible, the name reserves w + 20 on its right and the tag is pulled
            // left by w + 15 so it sits in that space. For example, w = 60 gives rightMargin 80
            // and leftMargin -75. When the tag is hidden only the name's margin is reset to 0.
            int w = levelTagView.getTagViewWith();
            LinearLayout.LayoutParams nameViewLayoutParams = (LinearLayout.LayoutParams) nameView.getLayoutParams();
            LinearLayout.LayoutParams playerStateViewLayoutParams = (LinearLayout.LayoutParams) levelTagView.getLayoutParams();

            //房主右上角的标签挪到左边
            if (levelTagView.getVisibility() == View.VISIBLE) {
                nameViewLayoutParams.rightMargin = w + 20;
                playerStateViewLayoutParams.leftMargin = -w - 15;
            } else {
                nameViewLayoutParams.rightMargin = 0;
            }
        }

        public void startPortraitRipple() {
            portraitView.startRipple();
        }

        public void stopPortraitRipple() {
            portraitView.stopRipple();
        }

        public CircledAvatarImageView getPortraitView() {
            return portraitView;
        }

        public ImageView getEmoticonView() {
            return emoticonView;
        }

        /**
         * Adds the lock drawable left of the name with 4dp padding when the room is locked. If
         * loading the drawable throws, it falls back to the unlocked look.
         */
        public void updateNameLockIcon(boolean lock) {
            if (lock) {
                try{
                    nameView.setCompoundDrawablesWithIntrinsicBounds(nameView.getResources().getDrawable(R.drawable.main_room_lock), null, null, null);
                    nameView.setCompoundDrawablePadding(DimensionUtil.dp2px(activity, 4));
                } catch (Exception e) {
                    nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    nameView.setCompoundDrawablePadding(0);
                }
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                nameView.setCompoundDrawablePadding(0);
            }
        }

        protected void releaseAvatar() {
            portraitView.setImageBitmap(null);
        }

        /**
         * Needs a current room with owner info and returns silently otherwise. setOwner runs first
         * so that isOwner and ownerUid are set before updateMicIcon and updateOwnerInfo read them.
         */
        public void bindTemplate(Types.SRoomTemplateInfo templateInfo) {
            final Types.SRoomInfo roomInfo = SmallRoomModel.getCurrentRoomInfo();
            if (roomInfo == null || roomInfo.ownerInfo == null){
                return;
            }

            setOwner(roomInfo.ownerInfo.ownerUid);

            updateLabels(roomInfo);
            updateMicIcon();

            // The observer is tied to the activity lifecycle and reuses the roomInfo captured at
            // bind time for the owner status and lock icon on every user-info change.
            Transfer.getHub(IPersonal.class).getUserInfoLD(roomInfo.ownerInfo.ownerUid).observe(activity, new Observer<UserInfo>() {
                @Override
                public void onChanged(@Nullable UserInfo userInfo) {
                    updateOwnerInfo(roomInfo, userInfo);
                    updateNameLockIcon(roomInfo.locked);
                }
                });
        }

        public View getRootView(){
            return rootView;
        }

        /**
         * Plays the seat effect described by effect.xml under localPath on the lazily inflated
         * game seat. An existing effect block for this owner is retargeted; otherwise one is
         * created. The block is played only if it is not null, and nothing happens if no game seat
         * view can be found.
         */
        public void playHallowmasEffect(String localPath){
            View itemView = findGameSeatView();
            if (itemView == null){
                return;
            }
            String path = localPath + File.separator + "effect.xml";
            EffectModel.HallowmasSeatEffectBlock block = (EffectModel.HallowmasSeatEffectBlock) EffectModel.getInstance().getEffectBlock(ownerUid, EffectModel.EffectType.HallowmasSeat);
            if (block == null){
                block = EffectModel.HallowmasSeatEffectBlock.create(ownerUid, itemView, path);
            } else {
                block.setEffectPath(path);
                block.setTargetView(itemView);
            }
            if (block != null){
                block.play();
            }
        }

    }

}
