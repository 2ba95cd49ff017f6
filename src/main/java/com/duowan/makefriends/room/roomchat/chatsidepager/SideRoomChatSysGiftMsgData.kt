/*
 * Wraps a system gift message with sender and receiver display names for the diff adapter's gift
 * layout. The names are var, so they can be updated later. The UI-same check only compares those
 * names.
 */
package com.duowan.makefriends.room.roomchat.chatsidepager

import com.duowan.makefriends.room.roomchat.msg.RoomSystemGiftMessage
import com.duowan.xunhuan.R
import com.zallanex.diffadapter.data.BaseMutableData

data class SideRoomChatSysGiftMsgData(val roomSystemGiftMessage: RoomSystemGiftMessage, var sendName: String?, var receiverName: String?):BaseMutableData<SideRoomChatSysGiftMsgData>() {
    override fun getItemViewId(): Int {
        return R.layout.side_roomchat_msg_sys_gift
    }

    /**
     * Only the names are compared, so a change inside roomSystemGiftMessage alone does not trigger
     * a rebind.
     */
    override fun areUISame(data: SideRoomChatSysGiftMsgData): Boolean {
        return sendName == data.sendName && receiverName == data.receiverName
    }

    /**
     * Identity is derived from gift id, receiver uid, sender uid and send time.
     */
    override fun uniqueItemFeature(): Any {
        return roomSystemGiftMessage.giftId + roomSystemGiftMessage.receiveUid + roomSystemGiftMessage.peerUid + roomSystemGiftMessage.sendTime
    }

    /**
     * Unlike the normal chat item, both the sender and the receiver uid are registered as match
     * features.
     */
    override fun appendMatchFeature(allMatchFeatures: MutableSet<Any>) {
        allMatchFeatures.add(roomSystemGiftMessage.peerUid)
        allMatchFeatures.add(roomSystemGiftMessage.receiveUid)
    }

}
