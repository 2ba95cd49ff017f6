/*
 * Shows a flower-gift message. Two parts are tinted in one color when the gift word appears before
 * a one-flower or one-bundle phrase; otherwise the message is plain text.
 */
package com.duowan.makefriends.singroom.chat.holder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.chat.data.SendFlowerData
import com.zallanex.diffadapter.DiffAdapter
import com.zallanex.diffadapter.holder.BaseDiffViewHolder

class SendFlowerHolder(itemView: View, diffAdapter: DiffAdapter) :
        BaseDiffViewHolder<SendFlowerData>(itemView, diffAdapter) {

    companion object {
        val ITEM_ID = R.layout.item_send_flower
    }

    override fun getItemViewId(): Int {
        return ITEM_ID
    }

    private val messageTv : TextView = itemView.findViewById(R.id.message_tv)

    override fun updateItem(data: SendFlowerData, position: Int) {
        var content = data.content
        val presentIndex = content.indexOf(context.getString(R.string.present_gift))
        var oneIndex = content.indexOf(context.getString(R.string.one_flower))
        if (oneIndex < 0) {
            oneIndex = content.indexOf(context.getString(R.string.one_bundle_flower))
        }
        // The range check needs the gift word at index 1 or later and strictly before the flower
        // phrase, and a -1 from either lookup fails it. For example, with presentIndex 3 and
        // oneIndex 8, characters 0 to 2 and 5 to 7 are tinted, skipping the two characters that
        // start at presentIndex.
        if (presentIndex in 1..(oneIndex - 1)) {
            val spannable = SpannableString(content)
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#ff0bc1f0")), 0, presentIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(Color.parseColor("#ff0bc1f0")), presentIndex + 2, oneIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            messageTv.text = spannable
        } else {
            messageTv.text = data.content
        }
    }
}
