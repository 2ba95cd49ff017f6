/*
 * Shows a profile card for one user in a room, reading the user id and seat from the arguments
 * that Builder stores, and filling in avatar, name, room ID, charm and treasure scores, noble tag,
 * super VIP level, follow state, flower button and a configured background. Registering with
 * Transfer in onCreateView delivers follow, user-info and room-join callbacks until onDestroyView
 * unregisters it and clears pending handler work. While no flower is available, the flower button
 * polls itself once a second through the shared handler. The gift, flower and report actions each
 * close the card; the gift action first hands the uid and seat to the hosting activity if it
 * implements RoomPersonCardCallback.
 */
package com.duowan.makefriends.room.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import android.arch.lifecycle.Observer;

import com.duowan.makefriends.common.provider.flower.IFlowerAbout;
import com.duowan.makefriends.common.prersonaldata.IPersonalCallBack;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import nativemap.java.callback.NativeMapModelCallback;
import com.duowan.makefriends.common.provider.login.api.ILogin;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.IChannel;
import com.duowan.makefriends.common.provider.xunhuan.data.NobleGrade;
import com.duowan.makefriends.common.provider.xunhuanroom.api.IRoomRoleApi;
import com.duowan.makefriends.dialog.BaseDialog;
import com.duowan.makefriends.common.SelectDialog;
import com.duowan.makefriends.common.privilege.AvatarFrameHead;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.makefriends.intimate.statics.IntimateStatics;
import com.duowan.makefriends.msg.model.RelationModel;
import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.noble.widget.NoblePrivilegeTagView;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.room.proto.FtsRoomProtoQueue;
import com.duowan.makefriends.room.viewmode.RoomPersonCardViewMode;
import com.duowan.makefriends.room.viewmodel.RoomPersonCardViewModel;
import com.duowan.makefriends.statistics.CommonRoomReport;
import com.duowan.makefriends.statistics.CommonRoomStatics;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.common.Utils;
import com.duowan.makefriends.common.provider.xunhuanroom.data.SuperVipInfo;
import com.duowan.makefriends.common.provider.xunhuan.data.NobleInfo;
import com.duowan.makefriends.msg.util.ValueUtils;
import com.duowan.makefriends.person.api.IPersonalApi;
import com.duowan.makefriends.room.plugin.ToolAdapter;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.makefriends.xunhuanroom.protoqueue.XhReportProtoQueue;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import nativemap.java.Types;

import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.StatisticsLogic;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import kotlin.Triple;
import com.duowan.makefriends.framework.viewmodel.ModelProvider;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.makefriends.framework.slog.SLog;

/**
 * Fields used here but not declared, such as uid, giftView, flowerButton, handler, container,
 * roomId and viewMode, come from the BasePersonCardDialog chain.
 */
public class SingleRoomPersonCardDialog extends BasePersonCardDialog implements IPersonalCallBack.GetBaseUserInfo,
                                                        RelationCallback.FollowCallback, NativeMapModelCallback.SmallRoomJoinSuccessNotification {

    public ImageView bgView;
    public TextView reportView;
    public TextView nameView;

    public TextView followView;
    public TextView superVipView;

    public View lineView;
    public View horizonLineView;

    public TextView charmValueView;
    public TextView moneyValueView;
    /**
     * Serves only the noble grade; the charm and treasure scores come from the separate inherited
     * viewMode of type RoomPersonCardViewMode.
     */
    public RoomPersonCardViewModel viewModel;
    public NoblePrivilegeTagView nobleTagView;
    /**
     * Read from the arguments (default 0) and only passed back to the activity in
     * onSendGiftAction.
     */
    public int seat;
    /**
     * True when the card shows the logged-in user; it hides the report, follow and flower
     * controls.
     */
    public boolean isSelf;
    public RoomModel roomModel;

    /**
     * Posted on the handler by refreshFlowerButton, so the button keeps re-checking while it is
     * disabled; onDestroyView removes it.
     */
    public Runnable flowerRefresher = new Runnable() {
        @Override
        public void run() {
            refreshFlowerButton();
        }
    };

    /**
     * Events for other users or failed requests are ignored; on success the label re-reads the
     * follow state from RelationModel instead of trusting the event.
     */
    @Override
    public void onFollow(long uid, boolean success, int reason) {
        if (uid == this.uid && success) {
            updateFollowText();
        }
    }

    @Override
    public void onCancelFollow(long uid, boolean success, int reason) {
        if (uid == this.uid && success) {
            updateFollowText();
        }
    }

    /**
     * Unregistering pairs with Transfer.register in onCreateView, and clearing the handler stops
     * the flower polling loop from touching views after they are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Transfer.unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Joining a small room closes the card.
     */
    @Override
    public void onSmallRoomJoinSuccessNotification() {
        dismiss();
    }

    /**
     * The uid guard matters because the score observer passes the uid carried in the query result,
     * which may belong to another user.
     */
    public void onCharmScore(long uid, long score) {
        if (this.uid != uid) {
            return;
        }
        charmValueView.setText(ValueUtils.formatCount(score));
    }

    public void onTreasureScore(long uid, long score) {
        if (this.uid != uid)
            return;
        moneyValueView.setText(ValueUtils.formatCount(score));
    }

    /**
     * A transparent window background lets the layout draw its own shape; viewMode is created here
     * because onViewCreated queries it right away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        viewMode = ModelProvider.getModel(this, RoomPersonCardViewMode.class);
        View view = inflater.inflate(R.layout.xh_layout_single_room_person_info, null);
        Transfer.register(this);
        return view;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        bgView = (ImageView) v.findViewById(R.id.bg_view);
        reportView = (TextView) v.findViewById(R.id.room_person_report);
        giftView = v.findViewById(R.id.room_person_gift);
        followView = (TextView) v.findViewById(R.id.room_person_follow);
        addFriendView = (TextView)v.findViewById(R.id.room_person_add_friend);
        addFriendView.setVisibility(View.GONE);
        headView = (AvatarFrameHead) v.findViewById(R.id.room_person_head);
        ImageView rightImage = (ImageView) v.findViewById(R.id.room_person_avatar_frame_privilege);
        nameView = (TextView) v.findViewById(R.id.room_person_name);
        nobleTagView = (NoblePrivilegeTagView) v.findViewById(R.id.room_person_noble_privilege);
        superVipView = (TextView) v.findViewById(R.id.high_vip);
        TextView charmNameView = (TextView) v.findViewById(R.id.room_person_charm);
        charmValueView = (TextView) v.findViewById(R.id.room_person_charm_value);
        TextView treasureNameView = (TextView) v.findViewById(R.id.room_person_money);
        moneyValueView = (TextView) v.findViewById(R.id.room_person_money_value);
        lineView = v.findViewById(R.id.room_person_line);
        lineView.setVisibility(View.VISIBLE);
        horizonLineView = v.findViewById(R.id.room_person_line_horizon);

        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        viewModel = ModelProvider.getModel(this, RoomPersonCardViewModel.class);

        // Builder.build always sets both keys; a missing uid defaults to 0 and is then caught by
        // the check below.
        if (getArguments() != null) {
            uid = getArguments().getLong("uid", 0L);
            seat = getArguments().getInt("seat", 0);
            SLog.info("RoomPersonCardDialog", "mUid:%d, mSeatId:%d", uid, seat);
        } else {
            SLog.error("RoomPersonCardDialog", "arguments is null");
            dismiss();
        }
        if (uid <= 0) {
            SLog.error("RoomPersonCardDialog", "uid is invalid");
            dismiss();
        }

        long mUid = Transfer.getImpl(ILogin.class).getMyUid();
        isSelf = uid == mUid;

        roomModel = getService(RoomModel.class);
        RelationModel relationModel = getService(RelationModel.class);

        // The first load may run before layout, when bgView still has zero size, which is why the
        // layout listener below reloads it.
        loadBackground(uid);

        bgView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Reload the background once the card height has actually changed
                int oldHeight = oldBottom - oldTop;
                int newHeight = bottom - top;
                // A zero new height means the view is not laid out yet, so nothing is reloaded;
                // the first real layout and any later resize trigger a reload, because the image
                // is cropped to the view's size.
                if (newHeight != 0 && oldHeight != newHeight) {
                    loadBackground(uid);
                }
            }
        });

        // The Triple carries uid, charm score and treasure score; results with any null part or a
        // uid of 0 are dropped.
        viewMode.queryCharmAndMoneyScore(uid).observe(this,
                new Observer<Triple<Long, Long, Long>>() {
                    @Override
                    public void onChanged(@Nullable Triple<Long, Long, Long> data2) {
                        if (data2 == null || data2.getFirst() == null || data2.getFirst() == 0 || data2.getSecond() == null || data2.getThird() == null) {
                            return;
                        }
                        onCharmScore(data2.getFirst(), data2.getSecond());
                        onTreasureScore(data2.getFirst(), data2.getThird());
                    }
                });
        // Shows 0 until the query result arrives.
        onCharmScore(uid, 0L);
        onTreasureScore(uid, 0L);
        initFlowerButton();

        // These steps rely on isSelf, roomModel and the bound views set above, so they must stay
        // after them.
        loadPersonInfo();
        initFollowButton();
        observeNobleGrade();
        refreshSuperVip();
        initSvgaBgPrivilege(v);
        initPrivilegeList(v);
        initGiftWall();
        initCharmAndMoneyScore();
        initBackground();
        // The gift target is set in GiftModel before the activity callback, and the card is
        // dismissed even when the activity does not implement the callback.
        giftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntimateStatics.getInstance().getIntimateReport().reportClickGift(uid);
                StatisticsLogic.getInstance().reportEvent("v3.0_Givegiftincard_Room");
                getService(GiftModel.class).setToUid(uid);
                if (getActivity() instanceof RoomPersonCardCallback) {
                    RoomPersonCardCallback jumpCallback = (RoomPersonCardCallback) getActivity();
                    jumpCallback.onSendGiftAction(uid, seat);
                }
                dismiss();
            }
        });
        // INVISIBLE rather than GONE keeps the report slot's space in the layout.
        if (isSelf) {
            reportView.setVisibility(View.INVISIBLE);
        }
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog();
            }
        });
    }

    /**
     * A one-time lookup; for example, a level of 3 shows "Lv3", and no entry hides the label.
     */
    public final void refreshSuperVip() {
        IRoomRoleApi roomRoleApi = Transfer.getImpl(IRoomRoleApi.class);
        SuperVipInfo superLabelInfo = roomRoleApi.findSuperVipInfoByUid(uid);
        if (superLabelInfo != null) {
            superVipView.setVisibility(View.VISIBLE);
            superVipView.setText("Lv" + superLabelInfo.getLevel());
        } else {
            superVipView.setVisibility(View.GONE);
        }
    }

    /**
     * The observer is attached before the query so the result is caught; a null result or NO_GRADE
     * hides the tag and also removes it from the container.
     */
    public final void observeNobleGrade() {
        viewModel.getNobleInfo().observe(this, new Observer<NobleInfo>() {
            @Override
            public void onChanged(@Nullable NobleInfo gradeData) {
                if (gradeData != null && gradeData.getGrade() != NobleGrade.NO_GRADE) {
                    nobleTagView.setTag(gradeData);
                    nobleTagView.setVisibility(View.VISIBLE);
                } else {
                    nobleTagView.setVisibility(View.GONE);
                    container.removeView(nobleTagView);
                }
            }
        });
        viewModel.queryNobleInfo(uid);
    }

    /**
     * Reads RelationModel on every call, so both the click handler and the label see the current
     * state.
     */
    public final boolean isFollowing() {
        RelationModel relationModel = getService(RelationModel.class);
        return relationModel.hasFollow(uid);
    }

    /**
     * giftView and lineView are hidden for every user; for the user's own card the follow button
     * and horizontal line are hidden too, and no click listener is set.
     */
    public final void initFollowButton() {
        giftView.setVisibility(View.GONE);
        lineView.setVisibility(View.INVISIBLE);
        if (isSelf) {
            horizonLineView.setVisibility(View.GONE);
            followView.setVisibility(View.GONE);
            return;
        }
        // A click only sends follow or cancelFollow; the label changes later, when onFollow or
        // onCancelFollow reports success.
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isFollowing = isFollowing();
                RelationModel relationModel = getService(RelationModel.class);
                if (isFollowing) {
                    relationModel.cancelFollow(uid);
                } else {
                    IntimateStatics.getInstance().getIntimateReport().reportClickFollow(uid);
                    StatisticsLogic.getInstance().reportEvent("v3.0_Follow_Room");
                    relationModel.follow(uid);
                }
            }
        });
        updateFollowText();
    }

    /**
     * Shows "已关注" while following and "关注" otherwise.
     */
    public final void updateFollowText() {
        if (isFollowing()) {
            followView.setText("已关注");
        } else {
            followView.setText("关注");
        }
    }

    /**
     * With a flower available the button is enabled and not posted again; otherwise it is
     * disabled, shows the label plus the formatted remaining seconds when above 0, and re-posts
     * itself after 1000 ms.
     */
    public final void refreshFlowerButton() {
        if (roomModel.hasFlower()) {
            flowerButton.setEnabled(true);
            flowerButton.setTextColor(Color.parseColor("#ff383100"));
        } else {
            flowerButton.setEnabled(false);
            flowerButton.setTextColor(Color.parseColor("#ff9d9d9d"));
            int flowerRestSeconds = Transfer.getImpl(IFlowerAbout.class).getFlowerResttime();
            String text;
            if (flowerRestSeconds > 0) {
                text = getString(R.string.room_give_flower) + ToolAdapter.formatDuration(flowerRestSeconds);
            } else {
                text = getString(R.string.room_give_flower);
            }
            flowerButton.setText(text);
            // Removing before posting keeps at most one pending refresh, even when this is called
            // from the runnable itself.
            handler.removeCallbacks(flowerRefresher);
            handler.postDelayed(flowerRefresher, 1000);
        }
    }

    /**
     * The flower button is hidden on the user's own card; otherwise a click closes the card first,
     * then sends the flower, and reports it only when a current chat room exists.
     */
    public final void initFlowerButton() {
        if (isSelf) {
            flowerButton.setVisibility(View.GONE);
        } else {
            flowerButton.setVisibility(View.VISIBLE);
            flowerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                    roomModel.sendFlower(uid, null);
                    Types.SRoomInfo roomInfo = RoomModel.instance().getCurrentChatRoom();
                    if (roomInfo != null) {
                        CommonRoomStatics commonStatics = CommonRoomStatics.getInstance();
                        CommonRoomReport commonRoomReport = commonStatics.getCommonRoomReport();
                        commonRoomReport.reportSendFlower(uid, "2",
                                    roomId, roomInfo.roomId.vid, "");
                    }
                }
            });
            refreshFlowerButton();
        }
    }


    /**
     * The room ID request is asynchronous; the cached base info may be null, in which case the
     * avatar is drawn with an empty portrait and name and sex/age stay unset until onGetUserInfo
     * calls this again.
     */
    public final void loadPersonInfo() {
        FtsRoomProtoQueue.getInstance().getUserRoomId(uid, new Function2<Long, Long, Unit>() {
            @Override
            public Unit invoke(Long uid, Long vid) {
                SLog.info("RoomPersonCardDialog", "requestRoomInfo uid: " + uid + ", vid: " + vid);
                // The uid check drops replies that belong to a different user.
                if ((uid != null) && (vid != null) && (uid == SingleRoomPersonCardDialog.this.uid)) {
                    idView.setText("ID:" + vid);
                }
                return null;
            }
        });
        PersonModel personModel = getService(PersonModel.class);
        UserInfo userInfo = personModel.getPersonBaseInfo(uid);
        String portrait = userInfo == null ? "" : userInfo.portrait;
        headView.showAvatarFrame(uid, portrait);
        if (userInfo != null) {
            nameView.setText(userInfo.nickname);
            // A sex value of 0 gives the "女·" prefix and any other value gives "男·", followed by
            // the age from the birthday, for example "男·25".
            String sexAge = (userInfo.sex.getValue() == 0 ? "女·" : "男·")
                    + Utils.getAgeFromBirthday(userInfo.birthday);
            sexAgeView.setText(sexAge);
        }
    }

    /**
     * Each call observes the configured background URI; an empty URI leaves the layout's default
     * background and the divider lines fully opaque.
     */
    public final void loadBackground(final Long uid) {
        IPersonalApi personBgApi = Transfer.getImpl(IPersonalApi.class);
        personBgApi.getRoomPersonCardConfigBg(uid).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String imageUri) {
                if (!FP.isEmpty(imageUri)) {
                    // The image is fitted and rounded to bgView's current width and height, so a
                    // load before layout uses a zero size.
                    Images.with(SingleRoomPersonCardDialog.this).load(imageUri)
                            .widthFitRound(bgView.getWidth(), bgView.getHeight(), getResources().getDimensionPixelOffset(R.dimen.person_card_radius))
                            .into(bgView);
                    // The divider lines are dimmed only once a configured background is loaded.
                    lineView.setAlpha(0.5f);
                    horizonLineView.setAlpha(0.5f);
                }
            }
        });
    }

    /**
     * Offers six fixed reasons; the chosen list index decides the report type sent to the server.
     */
    public final void showReportDialog() {
        SelectDialog dialog = new SelectDialog(getContext());
        List<Object> list = new ArrayList<>();
        list.add("发广告");
        list.add("色情");
        list.add("抢麦捣乱");
        list.add("违法");
        list.add("声音违规");
        list.add("聊天");
        dialog.display(null, list, new VLResHandler() {
            @Override
            public void onComplete(boolean completed) {
                // The handler data is an array whose index 1 is the selected position and index 2
                // is the label text.
                Object[] data = (Object[]) getData();
                int position = (int) data[1];
                String reason = (String) data[2];
                // Map the selected item to the report type sent to the server
                int type = -1;
                // Positions 0 to 3 map to types 2, 3, 5 and 6, and positions 4 and 5 both map to
                // 999; any other position keeps -1.
                switch(position) {
                    case 0:
                        type = 2;
                        break;
                    case 1:
                        type = 3;
                        break;
                    case 2:
                        type = 5;
                        break;
                    case 3:
                        type = 6;
                        break;
                    case 4:
                    case 5:
                        type = 999;
                        break;
                }
                // Sends the user id, the current channel's sid and ssid, the constant 2, and the
                // type; one flag is true only for type 999 and another only for position 5, for
                // example position 4 sets only the first flag.
                XhReportProtoQueue.getInstance()
                        .sendReportReq(uid, Transfer.getImpl(IChannel.class).getSid(), Transfer.getImpl(IChannel.class).getSsid(), 2, type, type == 999, "", null, null, 0L, position == 5, null, new Function2<Boolean, String, Unit>() {
                            @Override
                            public Unit invoke(Boolean aBoolean, String s) {
                                // Any message returned with the result is shown as a toast.
                                if (s != null) {
                                    ToastUtil.show(s);
                                }
                                return null;
                            }
                        });
                // Closes the card right after the request is queued, without waiting for the
                // reply.
                dismiss();

            }
        });
    }

    /**
     * Resolves every model used by this card through the application instance.
     */
    @Override
    public <T> T getService(Class<T> clazz) {
        return MakeFriendsApplication.instance().getModel(clazz);
    }

    /**
     * Base info often arrives after the card opens, so matching info triggers a reload of the
     * profile views.
     */
    @Override
    public void onGetUserInfo(@NotNull UserInfo userInfo) {
        if (uid == userInfo.uid) {
            loadPersonInfo();
        }
    }

    /**
     * Puts the uid and seat in the arguments that onViewCreated reads, and keeps this builder on
     * the dialog.
     */
    public static class Builder extends BaseDialog.Builder {
        public SingleRoomPersonCardDialog build(long uid, int seat) {
            SingleRoomPersonCardDialog dialog = new SingleRoomPersonCardDialog();
            dialog.builder = this;
            Bundle args = new Bundle();
            args.putLong("uid", uid);
            args.putInt("seat", seat);
            dialog.setArguments(args);
            return dialog;
        }
    }

    /**
     * Implemented by the host activity to act on the gift button; the card checks for it with
     * instanceof before calling.
     */
    public interface RoomPersonCardCallback {
        void onSendGiftAction(long uid, int seat);
    }
}
