/*
 * Binds one player entry of a diff-based list to an image view: it looks up the player's user info
 * and loads that user's portrait, cropped to a circle with a default placeholder, into the item
 * view. The companion holds the layout id once, so the data bean and this holder report the same
 * view type. findActivity walks context wrappers to reach an activity for the image load scope.
 */
package com.duowan.makefriends.game.holder

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

import com.duowan.makefriends.common.prersonaldata.IPersonal
import com.duowan.makefriends.game.R
import com.zallanex.diffadapter.DiffAdapter
import com.zallanex.diffadapter.holder.BaseDiffViewHolder

import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.image.Images

import com.duowan.makefriends.framework.slog.SLoggerFactory

class PlayersItemHolder(itemView: View, val adapter: DiffAdapter) :
    BaseDiffViewHolder<PreparePlayerData>(itemView, adapter) {

    private val log = SLoggerFactory.getLogger("PlayersItemHolder")

    companion object {
        @LayoutRes
        private val ITEM_ID = R.layout.item_player
        @LayoutRes
        fun getItemId() = ITEM_ID
    }

    override fun getItemViewId(): Int {
        return ITEM_ID
    }

    override fun updateItem(data: PreparePlayerData, position: Int) {
        log.info("PlayersItemHolder updateItem")
        // The image is loaded only inside the user-info callback, so it appears once that lookup
        // replies; itemView must itself be an ImageView for the final cast to succeed.
        Transfer.getImpl(IPersonal::class.java).getUserInfoCallback(data.player) { userInfo ->
            // Prefer the fragment, then the hosting activity, then the view itself as image load scope
            (adapter.ڦ?.let {
                Images.withFragment(it)
            } ?: findActivity(adapter.mContext)?.let {
                Images.withActivity(it)
            } ?: Images.withView(itemView))
                ?.loadPortrait(userInfo?.portrait)
                ?.placeholder(R.drawable.topic_icon_default_male)
                ?.transformCircle()
                ?.into(itemView as ImageView)
        }

    }

    /**
     * Unwraps ContextWrapper layers recursively until an AppCompatActivity is found, and returns
     * null for a null context or for a chain that ends without one.
     */
    private fun findActivity(context: Context?): AppCompatActivity? {
        if (context is AppCompatActivity) {
            return context
        }
        if (context is ContextWrapper) {
            return findActivity(context.baseContext)
        }
        return null
    }


}
