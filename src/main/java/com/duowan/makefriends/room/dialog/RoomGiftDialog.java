/*
 * Shows a gift panel anchored to the bottom of a chat room, where the user picks a gift, a count
 * and one or more receivers, then sends them through GiftModel. onCreateView reads the "uid" and
 * "seat" arguments, wires the views and calls refreshSeats. refreshSeats builds the receiver seat
 * list from the current room and hands it to the receiver selector. In a PK room that list is red
 * team, blue team, host and admin; in other rooms it is the owner plus occupied seats. sendGift
 * reads the chosen gift, count and receivers at click time and calls either the single or the
 * multi send. refreshSeats and enableSendButton use views created in onCreateView, so they must be
 * called after it; resetGiftPanel null-checks them instead.
 */
package com.duowan.makefriends.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.Constants;
import com.duowan.makefriends.dialog.BaseDialog;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.makefriends.gift.widget.GiftView;
import com.duowan.makefriends.gift.widget.RoomGiftReceiverSelectView;
import com.duowan.makefriends.model.pk.PKModel;
import com.duowan.makefriends.model.pk.Seat;
import com.duowan.makefriends.model.pk.SeatInfoWrapper;
import com.duowan.makefriends.room.RoomModel;
import com.duowan.makefriends.statistics.XunHunStatistics;
import com.duowan.makefriends.util.FP;
import com.duowan.makefriends.util.Navigator;
import com.duowan.makefriends.framework.util.ToastUtil;
import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;
import com.duowan.makefriends.framework.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.SmallRoomModel;
import nativemap.java.Types;

/**
 * 房间礼物对话框
 */
public class RoomGiftDialog extends BaseDialog {

    /**
     * Looked up from the application only when still null, so it survives view recreation; it is
     * also handed to GiftView and to resetGiftPanel.
     */
    private GiftModel giftModel;
    private TextView countView;
    private ImageView firstChargeIcon;
    private TextView rechargeView;
    private TextView diamondView;
    private ListView countList;
    private View countListDismiss;
    private View sendButton;
    private FrameLayout giftViewContainer;

    /**
     * Created in code and added to giftViewContainer; a selected gift id of 0 is treated by
     * sendGift as no gift chosen.
     */
    private GiftView giftView;
    /**
     * Quantity sent with each gift; reset to 1 by every onCreateView and replaced by the count of
     * the row picked in countList.
     */
    private int selectedCount;
    /**
     * Uid last given to refreshSeats or picked in the selector; 0 makes refreshSeats fall back to
     * the room master's uid.
     */
    private long receiverUid;
    private int seatIndex;

    private RoomGiftReceiverSelectView receiverSelectView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The panel spans the full screen width and takes its content's height; both are set once
        // the dialog attaches.
        setWidth(DimensionUtil.getScreenWidth(getContext()));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Pins the window to the bottom; the transparent background and zero dim amount keep
            // the room behind it visible and undimmed.
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            //解决Dialog边框问题
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //去掉遮罩
            getDialog().getWindow().setDimAmount(0);
            getDialog().getWindow().setWindowAnimations(R.style.GiftDialogTranslateFormBottom);
        }
    }

    /**
     * Without arguments, receiverUid and seatIndex keep their current values (0 on a fresh
     * instance), so refreshSeats then targets the room master.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            receiverUid = arguments.getLong("uid");
            seatIndex = arguments.getInt("seat");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (giftModel == null) {
            giftModel = MakeFriendsApplication.instance().getModel(GiftModel.class);
        }
        readArguments();
        View root = inflater.inflate(R.layout.view_room_gift, container, false);
        countView = (TextView) root.findViewById(R.id.tv_room_gift_count);
        firstChargeIcon = (ImageView) root.findViewById(R.id.iv_first_charge_in_gift);
        sendButton = root.findViewById(R.id.tv_room_gift_send);
        rechargeView = (TextView) root.findViewById(R.id.tv_room_gift_recharge);
        diamondView = (TextView) root.findViewById(R.id.tv_room_gift_diamond);
        countList = (ListView) root.findViewById(R.id.lv_room_gift_count);
        countListDismiss = root.findViewById(R.id.view_room_gift_list_dismiss);
        giftViewContainer = (FrameLayout) root.findViewById(R.id.gift_or_package_view);
        receiverSelectView = (RoomGiftReceiverSelectView) root.findViewById(R.id.receiver_select);
        giftView = new GiftView(getContext(), giftModel);
        giftViewContainer.addView(giftView);

        // Each new view starts with sending allowed and a count of 1, whatever a previous view
        // left behind.
        sendButton.setEnabled(true);
        selectedCount = 1;

        // The first-charge icon and the recharge link are mutually exclusive: the icon replaces
        // the link while the model reports a local first charge as available.
        if (giftModel.isLocalFirstChargeable()) {
            firstChargeIcon.setVisibility(View.VISIBLE);
            rechargeView.setVisibility(View.GONE);
        } else {
            firstChargeIcon.setVisibility(View.GONE);
            rechargeView.setVisibility(View.VISIBLE);
        }
        diamondView.setText(String.valueOf(giftModel.getDiamondAmount()));
        if (seatIndex == 10) {
            RoomModel roomModel = MakeFriendsApplication.instance().getModel(RoomModel.class);
            if (roomModel.isUserInSeat(receiverUid)) {
                refreshSeats(receiverUid);
            } else {
                refreshSeats(receiverUid);
            }
        } else {
            refreshSeats(receiverUid);
        }

        firstChargeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.INSTANCE.toFirstCharge(getContext(), Constants.FIRST_CHARGE_URL);
            }
        });
        // Tapping the count row shows the count list together with a dismiss overlay; tapping the
        // overlay or choosing a row hides both again.
        root.findViewById(R.id.rl_room_gift_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countList.setVisibility(View.VISIBLE);
                countListDismiss.setVisibility(View.VISIBLE);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        rechargeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.INSTANCE.toRecharge(getContext());
            }
        });
        countListDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countList.setVisibility(View.INVISIBLE);
                countListDismiss.setVisibility(View.INVISIBLE);
            }
        });
        // Each row shows a GiftCount's label and number; a recycled convertView is reused, so only
        // its two texts are rewritten per position.
        BaseAdapter<GiftCount> adapter = new BaseAdapter<GiftCount>() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_room_gift_count, null);
                }
                ((TextView) convertView.findViewById(R.id.tv_room_gift_count)).setText(((GiftCount) getItem(position)).giftName);
                ((TextView) convertView.findViewById(R.id.tv_room_gift_count_num)).setText(String.valueOf(((GiftCount) getItem(position)).giftCount));
                return convertView;
            }
        };
        // Adapter items come from giftCounts in the same order, which lets the click handler index
        // giftCounts directly by position.
        adapter.setItems(FP.toList(giftCounts));
        countList.setAdapter(adapter);
        countList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the third row (position 2) sets selectedCount to 38 and shows
                // "38" in countView.
                selectedCount = giftCounts[position].giftCount;
                countView.setText(String.valueOf(selectedCount));
                countList.setVisibility(View.INVISIBLE);
                countListDismiss.setVisibility(View.INVISIBLE);
            }
        });

        // Only updates receiverUid; sendGift reads receivers from the selector itself, so this
        // value matters for later refreshSeats calls.
        receiverSelectView.setOnTargetSelected(new RoomGiftReceiverSelectView.OnTargetSelected() {
            @Override
            public void onSelect(long uid) {
                receiverUid = uid;
            }
        });

        return root;
    }


    private void sendGift() {
        // The guards run in order: a gift must be chosen, then a current room with owner info must
        // exist, because the owner uid goes into every send call.
        if (giftView.getSelectedGiftId() == 0) {
            ToastUtil.show(getContext(), R.string.tip_please_select_gift);
            return;
        }
        Types.SRoomInfo roomInfo = MakeFriendsApplication.instance().getModel(RoomModel.class).getCurrentChatRoom();
        if (roomInfo == null || roomInfo.ownerInfo == null) {
            ToastUtil.show(getContext(), R.string.tip_no_room_info_when_send_gift);
            return;
        }
        List<Long> receivers = receiverSelectView.getSelected();
        SLog.debug("RoomGiftDialog", "send: " + receivers);
        // In multi-select mode an empty selection shows an error toast and sends nothing.
        if (receiverSelectView.isMultiSelect()) {
            if (receivers.isEmpty()) {
                ToastUtil.show(getContext(), R.string.all_user_error_msg);
            } else {
                SLog.debug("RoomGiftDialog", "onRoomSendGift: send multi");
                Types.SRoomInfo info = SmallRoomModel.getCurrentRoomInfo();
                // Statistics are reported only when SmallRoomModel's room info carries a template
                // type and owner info; the send itself uses RoomModel's roomInfo either way.
                if (info != null && info.templateType != null && info.ownerInfo != null) {
                    XunHunStatistics.reportSendGiftAll(info.roomId.sid, info.roomId.ssid);
                }
                giftModel.sendMultiGift(giftView.getSelectedGiftId(), selectedCount, receivers, roomInfo.ownerInfo.ownerUid);
                // Stays disabled after a multi send until enableSendButton is called or a new view
                // is created.
                sendButton.setEnabled(false);
            }
        } else {
            // In single-select mode the count goes to the first selected receiver only.
            giftModel.sendGift(giftView.getSelectedGiftId(), selectedCount, receivers.get(0), roomInfo.ownerInfo.ownerUid);

        }
    }

    private void refreshSeats(long uid) {
        SLog.debug("RoomGiftDialog", "uid:" + uid);
        // Example: after resetGiftPanel sets receiverUid to 0, refreshSeats() preselects
        // RoomModel's master uid.
        if (uid == 0) {
            uid = MakeFriendsApplication.instance().getModel(RoomModel.class).getMasterUid();
        }
        this.receiverUid = uid;
        Types.SRoomInfo roomInfo = MakeFriendsApplication.instance().getModel(RoomModel.class).getCurrentChatRoom();
        // A null room counts as non-PK, and buildSeatList then returns an empty list.
        boolean isPk = roomInfo != null && roomInfo.templateType == Types.TTemplateType.ETemplateTypePk;
        List<Seat> adapterList;
        if (isPk) {
            adapterList = buildPkSeatList(roomInfo);
        } else {
            adapterList = buildSeatList(roomInfo);
        }
        // Passes the local user's uid, the preselected uid and the PK flag along with the seats,
        // and the selector lays them out from these.
        receiverSelectView.setSeats(adapterList, NativeMapModel.myUid(), uid, isPk);
    }

    private List<Seat> buildPkSeatList(Types.SRoomInfo roomInfo) {
        List<Seat> adapterList = new ArrayList<>();
        // Returns an empty list when the room, its owner info or its seats are missing, so no host
        // entry is added in that case.
        if (roomInfo == null || roomInfo.ownerInfo == null || FP.empty(roomInfo.seatInfos)) {
            return adapterList;
        }
        List<SeatInfoWrapper> sourceSeats = PKModel.getInstance().wrapSeatInfos(roomInfo.seatInfos);
        List<SeatInfoWrapper> rSeats = new ArrayList<>();
        List<SeatInfoWrapper> bSeats = new ArrayList<>();
        SeatInfoWrapper compereSeat = null;
        // One seat can land in a team list and also become the admin seat; if several seats are
        // admin, the last one in source order wins.
        for (SeatInfoWrapper seatInfo : sourceSeats) {
            if (seatInfo.seatRole == Seat.SeatRole.RED) {
                rSeats.add(seatInfo);
            }
            if (seatInfo.seatRole == Seat.SeatRole.BLUE) {
                bSeats.add(seatInfo);
            }
            if (seatInfo.isAdmin()) {
                compereSeat = seatInfo;
            }
        }
        // The result runs red team, blue team, host, then admin; team seats without info are
        // skipped, and each kept seat uses its team code as the seat number.
        for (SeatInfoWrapper sourceSeat : rSeats) {
            if (sourceSeat.getInfo() != null) {
                Seat seat = new Seat();
                seat.setUid(sourceSeat.getInfo().userId);
                seat.setSeat(sourceSeat.teamCode);
                seat.setSeatRole(sourceSeat.seatRole);
                adapterList.add(seat);
            }
        }
        for (SeatInfoWrapper sourceSeat : bSeats) {
            if (sourceSeat.getInfo() != null) {
                Seat seat = new Seat();
                seat.setUid(sourceSeat.getInfo().userId);
                seat.setSeat(sourceSeat.teamCode);
                seat.setSeatRole(sourceSeat.seatRole);
                adapterList.add(seat);
            }
        }
        //房主
        Seat compere = new Seat();
        // The host always gets seat 0 and role HOST.
        compere.setUid(roomInfo.ownerInfo.ownerUid);
        compere.setSeat(0);
        compere.setSeatRole(Seat.SeatRole.HOST);
        adapterList.add(compere);
        //管理员
        if (compereSeat != null && compereSeat.getInfo() != null && compereSeat.getInfo().userId > 0) {
            Seat administrator = new Seat();
            administrator.setUid(compereSeat.getInfo().userId);
            administrator.setSeat(9);
            administrator.setSeatRole(Seat.SeatRole.COMPERE);
            adapterList.add(administrator);
        }
        return adapterList;
    }

    private List<Seat> buildSeatList(Types.SRoomInfo roomInfo) {
        List<Seat> adapterList = new ArrayList<>();
        if (roomInfo == null || roomInfo.ownerInfo == null) {
            return adapterList;
        }
        // The owner goes first at seat 0 even when there are no seat infos, so a room with owner
        // info never yields an empty list.
        Seat compere = new Seat();
        compere.setUid(roomInfo.ownerInfo.ownerUid);
        compere.setSeat(0);
        adapterList.add(compere);

        if (FP.empty(roomInfo.seatInfos)) {
            return adapterList;
        }
        // Only occupied seats (non-zero userId) are listed, shifted by one so that seat index 0
        // becomes seat 1 and does not clash with the owner's 0.
        for (Types.SRoomSeatInfo sourceSeat : roomInfo.seatInfos) {
            if (sourceSeat.userId != 0) {
                Seat seat = new Seat();
                seat.setUid(sourceSeat.userId);
                seat.setSeat((int) sourceSeat.seatIndex + 1);
                adapterList.add(seat);
            }
        }
        return adapterList;
    }

    /**
     * Rebuilds the seats from the current room while keeping the last receiver.
     */
    public void refreshSeats() {
        refreshSeats(receiverUid);
    }

    /**
     * Clears the receiver so the next refreshSeats falls back to the room master; the null checks
     * allow calling this before onCreateView.
     */
    public void resetGiftPanel() {
        if (giftView != null) {
            giftView.resetAdapter(giftModel);
        }
        receiverUid = 0;
        if (receiverSelectView != null) {
            receiverSelectView.reset();
        }
    }

    /**
     * Re-enables sending after a multi send; sendButton is set only in onCreateView.
     */
    public void enableSendButton() {
        sendButton.setEnabled(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    // 礼物数量选择列表里的静态内容
    public static class GiftCount {
        String giftName;
        int giftCount;

        public GiftCount(String giftName, int giftCount) {
            this.giftName = giftName;
            this.giftCount = giftCount;
        }
    }

    /**
     * Options offered in the count list, in display order; each label is shown beside its count.
     */
    private static final GiftCount[] giftCounts =
            {
                    new GiftCount("一心一意", 1),
                    new GiftCount("十全十美", 10),
                    new GiftCount("想你爱你", 38),
                    new GiftCount("一切顺利", 66),
                    new GiftCount("要抱抱", 188),
                    new GiftCount("我爱你", 520),
                    new GiftCount("一生一世", 1314)
            };
}
