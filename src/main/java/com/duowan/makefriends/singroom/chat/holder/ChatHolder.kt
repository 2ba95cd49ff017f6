/*
 * Binds one chat message row: a circular portrait loaded from the avatar URL, the sender name, and
 * the message passed through SmileFace.addSmileySpans. Tapping the portrait opens the
 * single-person info card dialog for the sender's uid.
 */
package com.duowan.makefriends.singroom.chat.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.makefriends.common.provider.singing.ISingingDialog
import com.duowan.makefriends.framework.image.Images
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.msg.bean.SmileFace
import com.duowan.makefriends.singroom.R
import com.duowan.makefriends.singroom.chat.data.ChatData
import com.zallanex.diffadapter.DiffAdapter
import com.zallanex.diffadapter.holder.BaseDiffViewHolder

class ChatHolder(itemView: View, diffAdapter: DiffAdapter) :
        BaseDiffViewHolder<ChatData>(itemView, diffAdapter) {

    companion object {
        val ITEM_ID = R.layout.item_chat
    }
    override fun getItemViewId(): Int {
        return ITEM_ID
    }

    private val portraitIv: ImageView = itemView.findViewById(R.id.portrait_iv)
    private val nameTv: TextView = itemView.findViewById(R.id.name_tv)
    private val contentTv: TextView = itemView.findViewById(R.id.content_tv)

    override fun updateItem(data: ChatData, position: Int) {
        Images.with(attachedFragment).loadPortrait(data.avatarsUrl).transformCircle().into(portraitIv)
        // The listener is replaced on every bind, so it uses the current row's uid. Nothing opens
        // when the holder has no attached fragment.
        portraitIv.setOnClickListener {
            attachedFragment?.let {

                Transfer.getHub(ISingingDialog::class.java).getSinglePersonInfoCardDialog(data.uid, it)
            }
        }
        nameTv.text = data.userName
        contentTv.text = SmileFace.addSmileySpans(data.message, context)
    }
}
