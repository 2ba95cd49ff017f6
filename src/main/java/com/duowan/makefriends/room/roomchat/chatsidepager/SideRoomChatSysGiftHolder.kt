/*
 * Binds a system gift message into a row of up to three lines: a header, a sender line and a
 * receiver line. The message text is a newline-separated template whose second and third lines
 * hold a %s placeholder. The fragments around each %s go into the left and right views, and the
 * names carried by the data item go into the middle view. The gift is looked up in GiftModel by id
 * first; if it is unknown, no view is touched.
 */
package com.duowan.makefriends.room.roomchat.chatsidepager

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.gift.GiftModel
import com.duowan.xunhuan.R
import com.zallanex.diffadapter.DiffAdapter
import com.zallanex.diffadapter.holder.BaseDiffViewHolder

class SideRoomChatSysGiftHolder(itemView: View, diffAdapter: DiffAdapter) : BaseDiffViewHolder<SideRoomChatSysGiftMsgData>(itemView, diffAdapter) {

    /**
     * Shared layout id, returned by getItemViewId and matching the data class's layout.
     */
    companion object {
        @JvmField
        val ITEM_ID = R.layout.side_roomchat_msg_sys_gift
    }

    private val firstLineText = itemView.findViewById<TextView>(R.id.first_line_tv)
    private val senderLeftText = itemView.findViewById<TextView>(R.id.sender_left_tv)
    private val senderText = itemView.findViewById<TextView>(R.id.sender_tv)
    private val senderRightText = itemView.findViewById<TextView>(R.id.sender_right_tv)
    private val receiverLeftText = itemView.findViewById<TextView>(R.id.receiver_left_tv)
    private val receiverText = itemView.findViewById<TextView>(R.id.receiver_tv)
    private val receiverRightText = itemView.findViewById<TextView>(R.id.receiver_right_tv)

    override fun getItemViewId(): Int {
        return ITEM_ID
    }

    @SuppressLint("SetTextI18n")
    override fun updateItem(data: SideRoomChatSysGiftMsgData, position: Int) {
        if (SLog.isEnabled()) {
            SLog.info("RoomChatSide", "SideRoomChatSysGiftHolder updateItem $data")
        }
        val gift = MakeFriendsApplication.instance().getModel(GiftModel::class.java).getGiftInfo(data.roomSystemGiftMessage.giftId)
        if (gift != null) {
            val msgText = data.roomSystemGiftMessage.msgText
            // Trailing empty lines are dropped. For example, "Gift!\nFrom %s now\nTo %s: " gives
            // ["Gift!", "From %s now", "To %s: "].
            val split = msgText.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (split.isNotEmpty() && !TextUtils.isEmpty(split[0])) {
                firstLineText.text = split[0]
            }
            if (split.size > 1 && !TextUtils.isEmpty(split[1])) {
                // "From %s now" splits into ["From ", " now"], and the sender name fills the view
                // between them.
                val senderInfo = split[1].split("%s".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (senderInfo.isNotEmpty() && !TextUtils.isEmpty(senderInfo[0])) {
                    senderLeftText.text = senderInfo[0]
                }
                // A null sendName leaves senderText unchanged.
                data.sendName?.let {
                    senderText.text = it
                }
                // If the line ends with %s, dropLastWhile removes the trailing empty part, so the
                // size is 1 and the right view is not set.
                if (senderInfo.size > 1 && !TextUtils.isEmpty(senderInfo[1])) {
                    senderRightText.text = senderInfo[1]
                }
            }
            if (split.size > 2 && !TextUtils.isEmpty(split[2])) {
                // "To %s: " splits into ["To ", ": "].
                val receiverInfo = split[2].split("%s".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (receiverInfo.isNotEmpty() && !TextUtils.isEmpty(receiverInfo[0])) {
                    receiverLeftText.text = receiverInfo[0]
                }
                data.receiverName?.let {
                    receiverText.text = it
                }
                if (receiverInfo.size > 1 && !TextUtils.isEmpty(receiverInfo[1])) {
                    // The gift name is appended only here. With the example it becomes ": "
                    // followed by the gift's name. If the line has no right fragment, the gift
                    // name is not shown.
                    receiverRightText.text = receiverInfo[1] + gift.name
                }
            }
        }
    }

}
