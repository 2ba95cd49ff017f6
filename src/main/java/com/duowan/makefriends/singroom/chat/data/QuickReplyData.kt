/*
 * Supplies one quick-reply chip to the diff adapter, drawn by QuickReplyHolder.
 */
package com.duowan.makefriends.singroom.chat.data

import com.duowan.makefriends.singroom.chat.holder.QuickReplyHolder
import com.zallanex.diffadapter.data.BaseMutableData

data class QuickReplyData(var text: String) : BaseMutableData<QuickReplyData>() {
    override fun getItemViewId(): Int {
        return QuickReplyHolder.ITEM_ID
    }

    override fun areUISame(data: QuickReplyData): Boolean {
        return data.text == text
    }

    override fun uniqueItemFeature(): Any? {
        // The text is both the identity and the content, so chips with equal text count as one
        // item.
        return text
    }
}
