/*
 * Supplies one chat row to the diff adapter. The row is drawn by ChatHolder, and the adapter
 * repaints it when uid, avatar, name or message differ.
 */
package com.duowan.makefriends.singroom.chat.data

import com.duowan.makefriends.singroom.chat.holder.ChatHolder
import com.zallanex.diffadapter.data.BaseMutableData

data class ChatData(
    var uid: Long,
    var avatarsUrl: String,
    var userName: String,
    var message: String
    ): BaseMutableData<ChatData>() {

    override fun getItemViewId(): Int {
        return ChatHolder.ITEM_ID
    }

    override fun areUISame(data: ChatData): Boolean {
        return uid == data.uid
                && avatarsUrl == data.avatarsUrl
                && userName == data.userName
                && message == data.message
    }

    override fun uniqueItemFeature(): Any? {
        // Identity rests on uid alone, so rows from the same user count as the same item.
        return uid
    }
}
