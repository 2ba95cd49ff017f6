package com.duowan.makefriends.singroom.chat.data

import com.duowan.makefriends.singroom.chat.holder.SendFlowerHolder
import com.zallanex.diffadapter.data.BaseMutableData

/**
 * Its diff type parameter is SendFlowerData, so areUISame compares against SendFlowerData content.
 */
class SendFlowerData(var content: String) : BaseMutableData<SendFlowerData>() {
    override fun getItemViewId(): Int {
        return SendFlowerHolder.ITEM_ID
    }

    override fun areUISame(data: SendFlowerData): Boolean {
        return content == data.content
    }

    /**
     * The content string is the identity, so equal texts count as one item.
     */
    override fun uniqueItemFeature(): Any? {
        return content
    }
}
