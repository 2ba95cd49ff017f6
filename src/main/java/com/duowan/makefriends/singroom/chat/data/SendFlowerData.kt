package com.duowan.makefriends.singroom.chat.data

import com.duowan.makefriends.singroom.chat.holder.SendFlowerHolder
import com.zallanex.diffadapter.data.BaseMutableData

/**
 * Its diff type parameter is SimpleTextData, so areUISame compares against SimpleTextData content.
 */
class SendFlowerData(var content: String) : BaseMutableData<SimpleTextData>() {
    override fun getItemViewId(): Int {
        return SendFlowerHolder.ITEM_ID
    }

    override fun areUISame(data: SimpleTextData): Boolean {
        return content == data.content
    }

    /**
     * The content string is the identity, so equal texts count as one item.
     */
    override fun uniqueItemFeature(): Any? {
        return content
    }
}
