/*
 * Binds a row that shows only the data's content string in one text view, with no click handling
 * or formatting. ITEM_ID, a layout resource id, is what getItemViewId reports.
 */
package com.duowan.makefriends.singroom.chat.holder

import android.view.View
import android.widget.TextView
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.chat.data.SimpleTextData
import com.zallanex.diffadapter.DiffAdapter
import com.zallanex.diffadapter.holder.BaseDiffViewHolder

class SimpleTextHolder(itemView: View, diffAdapter: DiffAdapter) :
        BaseDiffViewHolder<SimpleTextData>(itemView, diffAdapter) {

    companion object {
        val ITEM_ID = R.layout.item_simple_text
    }

    override fun getItemViewId(): Int {
        return ITEM_ID
    }

    private val messageTv : TextView = itemView.findViewById(R.id.message_tv)

    /**
     * Each bind overwrites the text, so a recycled view keeps no earlier row's content.
     */
    override fun updateItem(data: SimpleTextData, position: Int) {
        messageTv.text = data.content
    }
}
