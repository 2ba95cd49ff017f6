/*
 * Binds one quick-reply phrase row. Tapping it sends the phrase through
 * ChatViewModel.sendTextWithCount and reports it through ChatStatis.
 */
package com.duowan.makefriends.singroom.chat.holder

import android.view.View
import android.widget.TextView
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.chat.data.QuickReplyData
import com.duowan.makefriends.singroom.chat.util.ChatStatis
import com.duowan.makefriends.singroom.chat.viewmodel.ChatViewModel
import com.zallanex.diffadapter.DiffAdapter
import com.zallanex.diffadapter.holder.BaseDiffViewHolder

class QuickReplyHolder(itemView: View, diffAdapter: DiffAdapter) :
        BaseDiffViewHolder<QuickReplyData>(itemView, diffAdapter) {

    companion object {
        val ITEM_ID = R.layout.item_quick_reply
    }

    override fun getItemViewId(): Int {
        return ITEM_ID
    }

    private val root : View = itemView.findViewById(R.id.root)
    private val contentText : TextView = itemView.findViewById(R.id.text)

    /**
     * The click listener is replaced on each bind, so it sends the current data's text. The
     * position it passes is the one given at bind time and is not re-read when the click happens.
     */
    override fun updateItem(data: QuickReplyData, position: Int) {
        contentText.text = data.text
        root.setOnClickListener {
            getViewModel(ChatViewModel::class.java).sendTextWithCount(position, data.text)
            ChatStatis.reportQuickMessage(data.text)
        }
    }
}
