/*
 * Wraps a system gift message and the sender and receiver names as a diff-adapter item drawn with
 * the big-gift layout. The item's identity comes from the message fields, while only the two
 * mutable names decide whether the shown row differs.
 */
package com.duowan.makefriends.room.roomchat.chatmainpager

import com.duowan.makefriends.room.roomchat.msg.RoomSystemGiftMessage
import com.duowan.xunhuan.R
import com.zallanex.diffadapter.data.BaseMutableData

data class RoomChatSysGiftMsgData(
    val roomSystemGiftMessage: RoomSystemGiftMessage,
    var sendName: String?,
    var receiverName: String?
) : BaseMutableData<RoomChatSysGiftMsgData>() {

    override fun getItemViewId(): Int {
        return R.layout.roomchat_msg_big_gift
    }

    override fun areUISame(data: RoomChatSysGiftMsgData) = sendName == data.sendName && receiverName == data.receiverName

    override fun uniqueItemFeature(): Any {
        // The key is built with + from the gift id, both uids and the send time, so two messages
        // that differ only in other fields share one key.
        return roomSystemGiftMessage.giftId + roomSystemGiftMessage.receiveUid + roomSystemGiftMessage.peerUid + roomSystemGiftMessage.sendTime
    }

    override fun appendMatchFeature(allMatchFeatures: MutableSet<Any>) {
        allMatchFeatures.add(roomSystemGiftMessage.peerUid)
        allMatchFeatures.add(roomSystemGiftMessage.receiveUid)
    }
}
