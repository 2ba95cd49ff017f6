/*
 * Supplies a plain text row to the diff adapter, drawn by SimpleTextHolder.
 */
package com.duowan.makefriends.singroom.chat.data

import com.duowan.makefriends.singroom.chat.holder.SimpleTextHolder
import com.zallanex.diffadapter.data.BaseMutableData

data class SimpleTextData(var content: String): BaseMutableData<SimpleTextData>() {

    override fun getItemViewId(): Int {
        return SimpleTextHolder.ITEM_ID
    }

    override fun areUISame(data: SimpleTextData): Boolean {
        return content == data.content
    }

    override fun uniqueItemFeature(): Any? {
        // The content is both the identity and the content, so a changed text becomes a different
        // item rather than an update.
        return content
    }
}
