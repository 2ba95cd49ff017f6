/*
 * Wraps a god-rich system message as a side-pager item in the rich layout.
 */
package com.duowan.makefriends.room.roomchat.chatsidepager

import com.duowan.makefriends.room.roomchat.msg.GodRichSystemMessage
import com.duowan.xunhuan.R
import com.zallanex.diffadapter.data.BaseMutableData

data class SideRoomChatGodRichMsgData(
    val roomGodRichSystemMessage: GodRichSystemMessage
) : BaseMutableData<SideRoomChatGodRichMsgData>() {

    override fun getItemViewId(): Int {
        return R.layout.side_roomchat_msg_rich
    }

    override fun areUISame(data: SideRoomChatGodRichMsgData): Boolean {
        return roomGodRichSystemMessage.builder == data.roomGodRichSystemMessage.builder
                && roomGodRichSystemMessage.msgText == data.roomGodRichSystemMessage.msgText
    }

    override fun uniqueItemFeature(): Any {
        // Because this is a data class, the item's equality and hash come from its message, so two
        // items holding equal messages share one key.
        return this
    }
}
