/*
 * Binds a side-pager gift item to its row: shortened names coloured and badged by god-rich status,
 * a count label, the gift icon and an optional week-star title. Data arrives through updateItem
 * from the diff adapter. The views are looked up once in the constructor and reused on every bind,
 * so each bind must reset whatever it sets. The layout id here matches the one
 * SideRoomChatGiftMsgData returns, which is what pairs the holder with that data.
 */
package com.duowan.makefriends.room.roomchat.chatsidepager

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.gift.GiftModel
import com.duowan.makefriends.godrich.model.GodRichModel
import com.duowan.makefriends.model.weekstar.WeekStarModel
import com.duowan.makefriends.util.FP
import com.duowan.makefriends.util.InputLengthUtil
import com.duowan.xunhuan.R
import com.zallanex.diffadapter.DiffAdapter
import com.zallanex.diffadapter.holder.BaseDiffViewHolder

class SideRoomChatGiftHolder(itemView: View, diffAdapter: DiffAdapter) : BaseDiffViewHolder<SideRoomChatGiftMsgData>(itemView, diffAdapter) {

    private val giftLogo = itemView.findViewById<ImageView>(R.id.iv_gift_msg_logo)
    private val giftCount = itemView.findViewById<TextView>(R.id.tv_room_gift_count)
    private val receiverGodRichIconView = itemView.findViewById<View>(R.id.receiver_god_rich)
    private val senderGodRichIconView = itemView.findViewById<View>(R.id.sender_god_rich)
    private val senderNameTv = itemView.findViewById<TextView>(R.id.sender_name)
    private val receiverNameTv = itemView.findViewById<TextView>(R.id.receiver_name)
    private val weekstarTile = itemView.findViewById<TextView>(R.id.tv_weekstar_tile)

    override fun getItemViewId(): Int {
        return R.layout.side_roomchat_msg_gift
    }

    override fun updateItem(data: SideRoomChatGiftMsgData, position: Int) {
        if (SLog.isDebugEnabled()) {
            SLog.debug("RoomChatSide", "SideRoomChatGiftHolder updateItem $data");
        }
        // Resets to the default drawable first, so when getGiftInfo returns null the default stays
        // instead of the previous item's icon.
        giftLogo.setImageResource(R.drawable.person_gift_normal)

        // 接收人名字
        var receiverName: String = ""
        // A null receiveUids means a single receiver named by receiverName; any non-null list,
        // even an empty one, shows the all-users string.
        if (data.roomGiftMessage.receiveUids == null) {
            receiverName = data.receiverName?.let {
                // God-rich receivers get a limit of 2 instead of 5; a null receiverName yields an
                // empty string.
                val maxNameLength = if (GodRichModel.get().isGodRich(data.roomGiftMessage.receiveUid)) 2 else 5
                InputLengthUtil.getShort(it, maxNameLength)
            } ?: ""
        } else {
            receiverName = context.getString(R.string.all_user)
        }

        // 发送人名字
        var sendName: String = data.sendName?.let {
            val maxNameLength = if (GodRichModel.get().isGodRich(data.roomGiftMessage.peerUid)) 2 else 5
            InputLengthUtil.getShort(it, maxNameLength)
        } ?: ""
        senderNameTv.text = sendName
        receiverNameTv.text = receiverName
        // Both branches set the colour and the badge visibility, so a reused row never keeps the
        // look of an earlier item.
        if (GodRichModel.get().isGodRich(data.roomGiftMessage.peerUid)) {
            senderNameTv.setTextColor(Color.parseColor("#ff9c00"))
            senderGodRichIconView.visibility = View.VISIBLE
        } else {
            senderNameTv.setTextColor(Color.parseColor("#ffff4359"))
            senderGodRichIconView.visibility = View.GONE
        }

        if (GodRichModel.get().isGodRich(data.roomGiftMessage.receiveUid)) {
            receiverNameTv.setTextColor(Color.parseColor("#ff9c00"))
            receiverGodRichIconView.visibility = View.VISIBLE
        } else {
            receiverNameTv.setTextColor(Color.parseColor("#ffff4359"))
            receiverGodRichIconView.visibility = View.GONE
        }
        // For example, a count of 3 shows as "3×".
        giftCount.text = "${data.roomGiftMessage.count}×"
        MakeFriendsApplication.instance().getModel(GiftModel::class.java).getGiftInfo(data.roomGiftMessage.giftId)?.let {
            Images.with(context).load(it.icon).into(giftLogo)
            // 对应周星礼物
            val tiledGiftStr = WeekStarModel.getInstance().getWeekStarTiledGiftName(it.id)
            if (!FP.isEmpty(tiledGiftStr)) {
                weekstarTile.visibility = View.VISIBLE
                weekstarTile.text = tiledGiftStr
            } else {
                weekstarTile.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Same layout id that getItemViewId returns.
         */
        const val ITEM_ID = R.layout.side_roomchat_msg_gift
        private const val TAG = "SideRoomChatGiftHolder"
    }
}
