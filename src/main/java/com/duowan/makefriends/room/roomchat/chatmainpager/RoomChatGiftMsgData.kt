/*
 * Wraps one gift chat message, together with sender and receiver names, as a diff-adapter item
 * drawn with roomchat_msg_gift.
 */
package com.duowan.makefriends.room.roomchat.chatmainpager

import com.duowan.makefriends.room.roomchat.msg.RoomGiftMessage
import com.duowan.xunhuan.R
import com.zallanex.diffadapter.data.BaseMutableData

data class RoomChatGiftMsgData(var roomGiftMessage: RoomGiftMessage, var sendName: String?, var receiverName :String?) : BaseMutableData<RoomChatGiftMsgData>() {
    override fun appendMatchFeature(allMatchFeatures: MutableSet<Any>) {
        allMatchFeatures.add(roomGiftMessage.peerUid)
        allMatchFeatures.add(roomGiftMessage.receiveUid)
    }

    override fun getItemViewId(): Int = R.layout.roomchat_msg_gift

    /**
     * Only count, giftId and the two names decide whether the row is redrawn; other message fields
     * are ignored.
     */
    override fun areUISame(newData: RoomChatGiftMsgData): Boolean {
        return roomGiftMessage.count == newData.roomGiftMessage.count
                && roomGiftMessage.giftId == newData.roomGiftMessage.giftId
                && sendName == newData.sendName
                && receiverName == newData.receiverName
    }

    /**
     * The item's identity comes from both uids, count and send time, not from giftId.
     */
    override fun uniqueItemFeature(): Any = roomGiftMessage.peerUid + roomGiftMessage.receiveUid + roomGiftMessage.count +  roomGiftMessage.sendTime

}
