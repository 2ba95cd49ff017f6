/*
 * Renders one gift message as a row in the room chat list. onViewCreate inflates the row layout
 * and caches its child views in a GiftViewHolder stored as the root view's tag. onViewUpdate reads
 * that tag back, so every view it receives must have been built by onViewCreate. On update it
 * looks up sender and receiver nicknames through NativeMapModel and styles each name by whether
 * GodRichModel reports that uid. It then fills the count, loads the gift icon from GiftModel and
 * shows or hides the week-star tile from WeekStarModel.
 */
package com.duowan.makefriends.room.msg;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.makefriends.gift.GiftModel;
import com.duowan.makefriends.gift.bean.Gift;
import com.duowan.makefriends.godrich.model.GodRichModel;
import com.duowan.makefriends.model.weekstar.WeekStarModel;
import com.duowan.makefriends.util.InputLengthUtil;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

/**
 * Bound to RoomGiftMessage: its getListViewType returns this class, which is how the list picks
 * this renderer for gift messages.
 */
public class RoomGiftListType implements VLListView.ItemType<RoomGiftMessage> {
    @Override
    public View onViewCreate(VLListView vlListView, int i, LayoutInflater layoutInflater, RoomGiftMessage roomGiftMessage, Object tag) {
        // Inflated with a null parent, so no parent layout params are applied; the SuppressLint
        // only silences the lint warning for that call.
        @SuppressLint({"InflateParams"}) View root = layoutInflater.inflate(R.layout.item_room_gift_msg, null);
        GiftViewHolder giftViewHolder = new GiftViewHolder();
        giftViewHolder.logoView = root.findViewById(R.id.iv_gift_msg_logo);
        giftViewHolder.contentView = root.findViewById(R.id.msgContent);
        giftViewHolder.countView = root.findViewById(R.id.tv_room_gift_count);
        giftViewHolder.senderGodRichView = root.findViewById(R.id.sender_god_rich);
        giftViewHolder.receiverGodRichView = root.findViewById(R.id.receiver_god_rich);
        giftViewHolder.senderNameView = root.findViewById(R.id.sender_name);
        giftViewHolder.receiverNameView = root.findViewById(R.id.receiver_name);
        giftViewHolder.weekStarTileView = root.findViewById(R.id.tv_weekstar_tile);
        // The tag is the only link between onViewCreate and onViewUpdate; without it the cast in
        // onViewUpdate fails.
        root.setTag(giftViewHolder);

        return root;
    }

    @Override
    public void onViewUpdate(VLListView vlListView, int i, View view, RoomGiftMessage roomGiftMessage, Object o) {
        // The cast assumes the view came from onViewCreate of this same type, since only that
        // method sets a GiftViewHolder tag.
        GiftViewHolder giftViewHolder = (GiftViewHolder) view.getTag();

        // Both names start empty so the text views are always overwritten, even when a user lookup
        // returns null.
        String receiver = "";
        String sender = "";

        // A null list means a single-receiver message, because format fills receiveUids only when
        // the JSON lacks receiveUid. An empty but non-null list still takes the "all users"
        // branch.
        if (roomGiftMessage.getReceiveUids() == null) {
            Types.SPersonBaseInfo userInfo = NativeMapModel.getUserBaseInfo(roomGiftMessage.getReceiveUid());
            if (userInfo != null) {
                // Nicknames are cut to 5 by InputLengthUtil before display.
                receiver = InputLengthUtil.truncate(userInfo.nickname, 5);
            }
        } else {
            // sent to several receivers: show the "all users" label
            receiver = vlListView.getContext().getString(R.string.all_user);
        }
        Types.SPersonBaseInfo userInfo = NativeMapModel.getUserBaseInfo(roomGiftMessage.getPeerUid());
        if (userInfo != null) {
            sender = InputLengthUtil.truncate(userInfo.nickname, 5);
        }
        giftViewHolder.senderNameView.setText(sender);
        giftViewHolder.receiverNameView.setText(receiver);
        // Colour and badge visibility are set in both branches, so a bound view never keeps the
        // previous message's styling.
        if (GodRichModel.getInstance().isGodRich(roomGiftMessage.getPeerUid())) {
            giftViewHolder.senderNameView.setTextColor(Color.parseColor("#ff9c00"));
            giftViewHolder.senderGodRichView.setVisibility(View.VISIBLE);
        } else {
            giftViewHolder.senderNameView.setTextColor(Color.parseColor("#ffff4359"));
            giftViewHolder.senderGodRichView.setVisibility(View.GONE);
        }
        if (GodRichModel.getInstance().isGodRich(roomGiftMessage.getReceiveUid())) {
            giftViewHolder.receiverNameView.setTextColor(Color.parseColor("#ff9c00"));
            giftViewHolder.receiverGodRichView.setVisibility(View.VISIBLE);
        } else {
            giftViewHolder.receiverNameView.setTextColor(Color.parseColor("#ffff4359"));
            giftViewHolder.receiverGodRichView.setVisibility(View.GONE);
        }
        // The count is followed by a multiplication sign, e.g. count 3 shows "3×".
        giftViewHolder.countView.setText(roomGiftMessage.getCount() + "×");

        // When GiftModel has no entry for the gift id, neither the icon nor the week-star tile is
        // set in this call.
        Gift giftInfo = MakeFriendsApplication.instance().getModel(GiftModel.class).getGiftInfo(roomGiftMessage.getGiftId());
        if (giftInfo != null) {
            Images.with(view)
                    .load(giftInfo.getIcon())
                    .into(giftViewHolder.logoView);
            String giftName = WeekStarModel.Companion.getInstance().getWeekStarTiledGiftName(giftInfo.getId());
            // A null or empty tiled name from WeekStarModel hides the tile; any other name is
            // shown in it.
            if (!StringUtils.isEmpty(giftName)) {
                giftViewHolder.weekStarTileView.setVisibility(View.VISIBLE);
                giftViewHolder.weekStarTileView.setText(giftName);
            } else {
                giftViewHolder.weekStarTileView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holds the child views found once in onViewCreate, so onViewUpdate can reach them through the
     * tag without searching the layout again.
     */
    private final static class GiftViewHolder {
        private ImageView logoView;
        private TextView contentView;
        private TextView countView;
        private View receiverGodRichView;
        private View senderGodRichView;
        private TextView senderNameView;
        private TextView receiverNameView;
        private TextView weekStarTileView;
    }
}
