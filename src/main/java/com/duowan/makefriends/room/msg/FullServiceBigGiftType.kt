/*
 * Renders a system gift message as one chat list row. onViewCreate inflates the big-gift layout
 * and stores a holder of its seven text views in the view's tag; onViewUpdate reads that holder
 * back, looks up sender, receiver and gift, and fills the views. onViewUpdate relies on that tag
 * being set on the same view and on the data being a RoomSystemGiftMessage, since both are cast
 * directly. The message text is split into lines and each line around "%s", and the nicknames go
 * between the pieces.
 */
package com.duowan.makefriends.room.msg

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.gift.GiftModel
import com.duowan.makefriends.room.roomchat.msg.RoomSystemGiftMessage
import com.duowan.makefriends.vl.VLListView
import com.duowan.xunhuan.R
import nativemap.java.NativeMapModel

/**
 * Provides the view for full-service big gift message
 */
class FullServiceBigGiftType : VLListView.ListItemAdapter<RoomMessage> {


    override fun onViewCreate(listView: VLListView?, position: Int, inflater: LayoutInflater?, data: RoomMessage?, id: Any?): View {
        var convertView = inflater?.inflate(R.layout.room_chat_msg_big_gift_layout, null)
        val holder = FullServiceBigGiftHolder()
        holder.firstLineTv = convertView?.findViewById<TextView>(R.id.first_line_tv)
        holder.senderLeftTv = convertView?.findViewById<TextView>(R.id.sender_left_tv)
        holder.senderTv = convertView?.findViewById<TextView>(R.id.sender_tv)
        holder.senderRightTv = convertView?.findViewById<TextView>(R.id.sender_right_tv)
        holder.receiverLeftTv = convertView?.findViewById<TextView>(R.id.receiver_left_tv)
        holder.receiverTv = convertView?.findViewById<TextView>(R.id.receiver_tv)
        holder.receiverRightTv = convertView?.findViewById<TextView>(R.id.receiver_right_tv)

        convertView?.tag = holder
        // When inflation gives null, an empty View with no holder tag is returned instead.
        return convertView ?: View(listView?.context)
    }

    override fun onViewUpdate(listView: VLListView?, position: Int, view: View?, data: RoomMessage?, id: Any?) {
        // The cast throws if the view has no FullServiceBigGiftHolder tag, so this view must come
        // from onViewCreate.
        var holder = view?.tag as FullServiceBigGiftHolder

        // A null message looks up uid 0L.
        val senderInfo = NativeMapModel.getUserBaseInfo(data?.peerUid ?: 0L)
        // Any other RoomMessage subtype makes this cast throw.
        val giftMsg = data as RoomSystemGiftMessage
        val receiverInfo = NativeMapModel.getUserBaseInfo(giftMsg.receiveUid)

        // The !! throws if the application has no GiftModel.
        val giftModel = MakeFriendsApplication.instance().getModel(GiftModel::class.java)!!
        var giftInfo = giftModel.getGiftInfo(giftMsg.giftId)

        // All seven views are cleared first so no text from an earlier update of this view
        // survives an early return or a missing line.
        holder.firstLineTv?.text = ""
        holder.senderLeftTv?.text = ""
        holder.senderTv?.text = ""
        holder.senderRightTv?.text = ""
        holder.receiverLeftTv?.text = ""
        holder.receiverTv?.text = ""
        holder.receiverRightTv?.text = ""

        // If any of the three lookups returns null, the method returns with the views left empty.
        if (senderInfo == null || receiverInfo == null || giftInfo == null) {
            return
        }

        // Line 0 is plain text; lines 1 and 2 hold the sender and receiver nicknames at the "%s" placeholder
        var lineArray: Array<String> = giftMsg.msgText.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // A non-empty first line goes to firstLineTv unchanged.
        if (lineArray.isNotEmpty()) {
            if (!TextUtils.isEmpty(lineArray[0])) {
                holder.firstLineTv?.text = lineArray[0]
            }
        }

        if (lineArray.size > 1 && !TextUtils.isEmpty(lineArray[1])) {
            // Trailing empty pieces are dropped: "Gift from %s!" gives ["Gift from ", "!"], "Hello
            // %s" gives only ["Hello "] so the right view stays blank, and "%s sent" gives ["", "
            // sent"] so the left view stays blank.
            var senderArray: Array<String> = lineArray[1].split("%s".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (senderArray.isNotEmpty() && !TextUtils.isEmpty(senderArray[0])) {
                holder.senderLeftTv?.text = senderArray[0]
            }
            holder.senderTv?.text = senderInfo.nickname
            if (senderArray.size > 1 && !TextUtils.isEmpty(senderArray[1])) {
                holder.senderRightTv?.text = senderArray[1]
            }
        }

        if (lineArray.size > 2 && !TextUtils.isEmpty(lineArray[2])) {
            var receiverArray: Array<String> = lineArray[2].split("%s".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (receiverArray.isNotEmpty() && !TextUtils.isEmpty(receiverArray[0])) {
                holder.receiverLeftTv?.text = receiverArray[0]
            }
            holder.receiverTv?.text = receiverInfo.nickname
            if (receiverArray.size > 1 && !TextUtils.isEmpty(receiverArray[1])) {
                // The gift name is appended only when the receiver line has text after "%s";
                // otherwise it is not shown at all.
                holder.receiverRightTv?.text = receiverArray[1] + giftInfo.name
            }
        }

    }

    /**
     * Cached in the row view's tag so updates skip repeated findViewById calls.
     */
    private class FullServiceBigGiftHolder {
        var firstLineTv: TextView? = null

        var senderLeftTv: TextView? = null
        var senderTv: TextView? = null
        var senderRightTv: TextView? = null

        var receiverLeftTv: TextView? = null
        var receiverTv: TextView? = null
        var receiverRightTv: TextView? = null
    }
}
